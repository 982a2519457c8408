/*
 * Holds one xf cell format record: it reads the record's attributes and its nested alignment and
 * protection elements from a StAX stream, and writes them back as an xf element. Parsing turns the
 * border, fill, font, master format and number format ids into object references taken from the
 * StyleSheet being read, so that StyleSheet's lists must already be filled when the constructor
 * runs. Writing goes the other way and turns each reference back into an index by looking it up in
 * the current workbook's styles through SharedSpreadsheet. An object that is not in that list
 * loses its attribute. Each apply flag is a nullable Boolean paired with a Specified flag, and a
 * flag is written only if it was read or set.
 */
package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.Font;
import com.syterel.office.spreadsheet.SharedSpreadsheet;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class CellFormat 
{ 
	private CellAlignment alignment;
	private Protection protection;
	/**
	 * Null until the attribute is read or a setter runs; the is... getters below report null as
	 * false.
	 */
	private Boolean applyAlignment;
	private Boolean applyBorder;
	private Boolean applyFill;
	private Boolean applyFont;
	private Boolean applyNumberFormat;
	private Boolean applyProtection;
	/**
	 * Set to true together with the matching apply flag by parse or by a setter; toString writes
	 * an apply attribute only when this is true and the value is non-null.
	 */
	private boolean applyAlignmentSpecified;
	private boolean applyBorderSpecified;
	private boolean applyFillSpecified;
	private boolean applyFontSpecified;
	private boolean applyNumberFormatSpecified;
	private boolean applyProtectionSpecified;
	private boolean hasPivotButton;
	private boolean hasQuotePrefix;
	
	/**
	 * -1 means no number format id. toString writes numFmtId only for values above -1.
	 */
	private int numberFormatID = -1;
	private CellBorder border;
	private Fill fill;
	private Font font;
	private NumberFormat numberFormat;
	/**
	 * Resolved from xfId at parse time by position in the StyleSheet's master format list, and
	 * written back as its index in the workbook's list.
	 */
	private MasterCellFormat masterFormat;
	
	public CellFormat() 
	{

	}

	/**
	 * The reader must be on the xf start event, because parse reads every attribute from the
	 * current event before it moves on.
	 */
	CellFormat(InternalXMLStreamReader reader, StyleSheet styleSheet) throws XMLStreamException 
	{
		parse(reader, styleSheet);
	}

	/**
	 * Reads all attributes first, while the reader is still on the xf start event, then steps
	 * forward event by event until the matching xf end tag, leaving the reader on that tag.
	 */
	private void parse(InternalXMLStreamReader reader, StyleSheet styleSheet) throws XMLStreamException 
	{
		// The end tag that stops the child loop below.
		String startLocalName = "xf";

		String applyAlignmentAttribute = reader.get().getAttributeValue(null, "applyAlignment");
		String applyBorderAttribute = reader.get().getAttributeValue(null, "applyBorder");
		String applyFillAttribute = reader.get().getAttributeValue(null, "applyFill");
		String applyFontAttribute = reader.get().getAttributeValue(null, "applyFont");
		String applyNumberFormatAttribute = reader.get().getAttributeValue(null, "applyNumberFormat");
		String applyProtectionAttribute = reader.get().getAttributeValue(null, "applyProtection");

		String borderIdAttribute = reader.get().getAttributeValue(null, "borderId");
		String fillIdAttribute = reader.get().getAttributeValue(null, "fillId");
		String fontIdAttribute = reader.get().getAttributeValue(null, "fontId");
		String numberFormatIDAttribute = reader.get().getAttributeValue(null, "numFmtId");
		String pivotButtonAttribute = reader.get().getAttributeValue(null, "pivotButton");
		String quotePrefixAttribute = reader.get().getAttributeValue(null, "quotePrefix");
		String formatIDAttribute = reader.get().getAttributeValue(null, "xfId");

		// An empty attribute counts as a missing one: the field stays null and its Specified flag
		// stays false, so toString writes nothing for it.
		if(applyAlignmentAttribute != null && applyAlignmentAttribute.length() > 0)
		{
			applyAlignment = SpreadsheetEnumUtil.parseBoolean(applyAlignmentAttribute);
			applyAlignmentSpecified = true;
		}
	    
		if(applyBorderAttribute != null && applyBorderAttribute.length() > 0)
		{
			applyBorder = SpreadsheetEnumUtil.parseBoolean(applyBorderAttribute);
			applyBorderSpecified = true;
		}
	 
		if(applyFillAttribute != null && applyFillAttribute.length() > 0)
		{
			applyFill = SpreadsheetEnumUtil.parseBoolean(applyFillAttribute);
			applyFillSpecified = true;
		}
	 
		if(applyFontAttribute != null && applyFontAttribute.length() > 0)
		{
			applyFont = SpreadsheetEnumUtil.parseBoolean(applyFontAttribute);
			applyFontSpecified = true;
		}
	 
		if(applyNumberFormatAttribute != null && applyNumberFormatAttribute.length() > 0)
		{
			applyNumberFormat = SpreadsheetEnumUtil.parseBoolean(applyNumberFormatAttribute);
			applyNumberFormatSpecified = true;
		}
	    
		if(applyProtectionAttribute != null && applyProtectionAttribute.length() > 0)
		{
			applyProtection = SpreadsheetEnumUtil.parseBoolean(applyProtectionAttribute);
			applyProtectionSpecified = true;
		}
	    
		if(borderIdAttribute != null && borderIdAttribute.length() > 0)
		{
			// A non-numeric id makes Integer.parseInt throw NumberFormatException out of the
			// constructor.
			int borderID = Integer.parseInt(borderIdAttribute);

			// An id at or past the end of the list is ignored and border stays null; for example
			// borderId 5 with three borders leaves no border, so toString writes no borderId.
			if(borderID < styleSheet.getCellBorders().size())
			{
				border = styleSheet.getCellBorders().get(borderID);
			}
		}

		if(fillIdAttribute != null && fillIdAttribute.length() > 0)
		{
			int fillID = Integer.parseInt(fillIdAttribute);

			// Same bounds rule as borders: an out-of-range fillId leaves fill null.
			if(fillID < styleSheet.getFills().size())
			{
				fill = styleSheet.getFills().get(fillID);
			}
		}

		if(fontIdAttribute != null && fontIdAttribute.length() > 0)
		{
			int fontID = Integer.parseInt(fontIdAttribute);

			// Same bounds rule: an out-of-range fontId leaves font null.
			if(fontID < styleSheet.getFonts().size())
			{
				font = styleSheet.getFonts().get(fontID);
			}
		}

		if(numberFormatIDAttribute != null && numberFormatIDAttribute.length() > 0)
		{
			// The raw id is kept even when no list entry has it, so the else branch in toString
			// can still write it. The lookup below is by NumberFormat.getID().
			numberFormatID = Integer.parseInt(numberFormatIDAttribute);

			// Matches on each entry's own id, not on its list position. The loop does not break,
			// so if two entries share the id, the later one is kept.
			for(NumberFormat item : styleSheet.getNumberFormats())
			{
				if(item.getID() == numberFormatID)
				{
					numberFormat = item;
				}
			}
		}

		// Pivot and quote flags have no Specified pair; when absent they stay false, and toString
		// writes them only when true.
		if(pivotButtonAttribute != null && pivotButtonAttribute.length() > 0)
		{
			hasPivotButton = SpreadsheetEnumUtil.parseBoolean(pivotButtonAttribute);
		}

		if(quotePrefixAttribute != null && quotePrefixAttribute.length() > 0)
		{
			hasQuotePrefix = SpreadsheetEnumUtil.parseBoolean(quotePrefixAttribute);
		}

		if(formatIDAttribute != null && formatIDAttribute.length() > 0)
		{
			int formatID = Integer.parseInt(formatIDAttribute);

			if(formatID < styleSheet.getMasterCellFormats().size())
			{
				masterFormat = styleSheet.getMasterCellFormats().get(formatID);
			}
		}

		while(true)
		{
			// A child element's constructor reads from the same reader; the end-tag test below
			// then runs on whatever event that constructor leaves current.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alignment") && reader.get().getNamespaceURI().equals(Util.S))
			{
				alignment = new CellAlignment(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("protection") && reader.get().getNamespaceURI().equals(Util.S))
			{
				protection = new Protection(reader);
			}

			// This is a separate if, not part of the chain above, so it also tests the event that
			// follows a child parse before next() advances.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Deep-copies alignment and protection but shares border, fill, font, number format and master
	 * format with the original. Shared references stay identical, so toString on the clone still
	 * finds them with indexOf in the workbook lists.
	 */
	public CellFormat clone()
	{
		CellFormat clone = new CellFormat();

		if(alignment != null)
		{
			clone.alignment = alignment.clone();
		}
		
		if(protection != null)
		{
			clone.protection = protection.clone();
		}
		
		clone.applyAlignment = applyAlignment;
		clone.applyBorder = applyBorder;
		clone.applyFill = applyFill;
		clone.applyFont = applyFont;
		clone.applyNumberFormat = applyNumberFormat;
		clone.applyProtection = applyProtection;
		clone.applyAlignmentSpecified = applyAlignmentSpecified;
		clone.applyBorderSpecified = applyBorderSpecified;
		clone.applyFillSpecified = applyFillSpecified;
		clone.applyFontSpecified = applyFontSpecified;
		clone.applyNumberFormatSpecified = applyNumberFormatSpecified;
		clone.applyProtectionSpecified = applyProtectionSpecified;
		clone.hasPivotButton = hasPivotButton;
		clone.hasQuotePrefix = hasQuotePrefix;
		clone.numberFormatID = numberFormatID;
		if(border != null)
		{
			clone.border = border;
		}
		if(fill != null)
		{
			clone.fill = fill;
		}
		if(font != null)
		{
			clone.font = font;
		}
		
		if(numberFormat != null)
		{
			clone.numberFormat = numberFormat;
		}
		
		if(masterFormat != null)
		{
			clone.masterFormat = masterFormat;
		}

		return clone;
	}

	/**
	 * Builds the xf element text. Ids are found again each time by indexOf on the current
	 * workbook's style lists, which compares with equals. With no workbook in SharedSpreadsheet,
	 * the font, fill, border and xfId attributes are all left out.
	 */
	public String toString()
	{
		SharedSpreadsheet shared = SharedSpreadsheet.getInstance();

		String attributes = "";

		if(numberFormat != null && shared.getWorkbook() != null)
		{
			// This overwrites the field, so toString has a side effect. If the format is not in
			// the list, numberFormatID becomes -1, no numFmtId is written, and getNumberFormatID
			// returns -1 afterwards. Otherwise it is the format's own id.
			numberFormatID = shared.getWorkbook().getStyles().getNumberFormats().indexOf(numberFormat) > -1 ? numberFormat.getID() : -1;

			if(numberFormatID > -1)
			{
				attributes += " numFmtId=\"" + numberFormatID + "\"";
			}
		}
		else if(numberFormatID > -1)
		{
			attributes += " numFmtId=\"" + numberFormatID + "\"";
		}
		 
		if(font != null && shared.getWorkbook() != null)
		{
			// Unlike numFmtId, which is the format's own id, a font's id is its position in the
			// workbook list: a font third in the list writes fontId="2".
			int fontID = shared.getWorkbook().getStyles().getFonts().indexOf(font);

			if(fontID > -1)
			{
				attributes += " fontId=\"" + fontID + "\"";
			}
		}
		 
		if(fill != null && shared.getWorkbook() != null)
		{
			int fillID = shared.getWorkbook().getStyles().getFills().indexOf(fill);

			if(fillID > -1)
			{
				attributes += " fillId=\"" + fillID + "\"";
			}
		}
		 
		if(border != null && shared.getWorkbook() != null)
		{
			int borderID = shared.getWorkbook().getStyles().getCellBorders().indexOf(border);

			if(borderID > -1)
			{
				attributes += " borderId=\"" + borderID + "\"";
			}
		}

		if(masterFormat != null && shared.getWorkbook() != null)
		{
			int formatID = shared.getWorkbook().getStyles().getMasterCellFormats().indexOf(masterFormat);

			if(formatID > -1)
			{
				attributes += " xfId=\"" + formatID + "\"";
			}
		}
		 
		// Written only when true; false leaves the attribute out.
		if(hasQuotePrefix)
		{
			attributes += " quotePrefix=\"1\"";
		}

		if(hasPivotButton)
		{
			attributes += " pivotButton=\"1\"";
		}

		// Apply flags are written in this fixed order as 1 or 0, whatever order they were parsed
		// or set in.
		if(applyNumberFormatSpecified && applyNumberFormat != null)
		{
			attributes += " applyNumberFormat=\"" + (applyNumberFormat ? "1" : "0") + "\"";
		}
		 
		if(applyFontSpecified && applyFont != null)
		{
			attributes += " applyFont=\"" + (applyFont ? "1" : "0") + "\"";
		}
		 
		if(applyFillSpecified && applyFill != null)
		{
			attributes += " applyFill=\"" + (applyFill ? "1" : "0") + "\"";
		}
		 
		if(applyBorderSpecified && applyBorder != null)
		{
			attributes += " applyBorder=\"" + (applyBorder ? "1" : "0") + "\"";
		}

		if(applyAlignmentSpecified && applyAlignment != null)
		{
			attributes += " applyAlignment=\"" + (applyAlignment ? "1" : "0") + "\"";
		}

		if(applyProtectionSpecified && applyProtection != null)
		{
			attributes += " applyProtection=\"" + (applyProtection ? "1" : "0") + "\"";
		}
		
		// Children follow the attributes, alignment before protection.
		String stringValue = "<xf" + attributes + ">";

		if(alignment != null)
		{
			stringValue += alignment.toString();
		}
		
		if(protection != null)
		{
			stringValue += protection.toString();
		}
	
		stringValue += "</xf>";

		return stringValue;
	}

	public CellAlignment getAlignment()
	{
		return alignment;
	}

	public void setAlignment(CellAlignment alignment)
	{
		this.alignment = alignment;
	}
	
	public Protection getProtection()
	{
		return protection;
	}

	public void setProtection(Protection protection)
	{
		this.protection = protection;
	}

	public boolean isApplyAlignment()
	{
		// Through this getter a missing attribute and applyAlignment="0" look the same; only the
		// private Specified flag tells them apart.
		return (applyAlignment != null) ? applyAlignment : false;
	}

	public void setApplyAlignment(boolean applyAlignment)
	{
		// Also marks the flag as specified, so toString writes it from then on, even when it is
		// false.
		this.applyAlignment = applyAlignment;
		applyAlignmentSpecified = true;
	}

	public boolean isApplyBorder()
	{
		return (applyBorder != null) ? applyBorder : false;
	}

	public void setApplyBorder(boolean applyBorder)
	{
		this.applyBorder = applyBorder;
		applyBorderSpecified = true;
	}

	public boolean isApplyFill()
	{
		return (applyFill != null) ? applyFill : false;
	}

	public void setApplyFill(boolean applyFill)
	{
		this.applyFill = applyFill;
		applyFillSpecified = true;
	}

	public boolean isApplyFont()
	{
		return (applyFont != null) ? applyFont : false;
	}

	public void setApplyFont(boolean applyFont)
	{
		this.applyFont = applyFont;
		applyFontSpecified = true;
	}

	public boolean isApplyNumberFormat()
	{
		return (applyNumberFormat != null) ? applyNumberFormat : false;
	}

	public void setApplyNumberFormat(boolean applyNumberFormat)
	{
		this.applyNumberFormat = applyNumberFormat;
		applyNumberFormatSpecified = true;
	}

	public boolean isApplyProtection()
	{
		return (applyProtection != null) ? applyProtection : false;
	}

	public void setApplyProtection(boolean applyProtection)
	{
		this.applyProtection = applyProtection;
		applyProtectionSpecified = true;
	}

	public boolean hasPivotButton()
	{
		return hasPivotButton;
	}

	public void setPivotButton(boolean hasPivotButton)
	{
		this.hasPivotButton = hasPivotButton;
	}

	public boolean hasQuotePrefix()
	{
		return hasQuotePrefix;
	}

	public void setQuotePrefix(boolean hasQuotePrefix)
	{
		this.hasQuotePrefix = hasQuotePrefix;
	}

	public int getNumberFormatID()
	{
		return numberFormatID;
	}

	/**
	 * Changes only the raw id. When a NumberFormat object is held and a workbook is loaded,
	 * toString replaces this value with that object's id.
	 */
	public void setNumberFormatID(int numberFormatID)
	{
		this.numberFormatID = numberFormatID;
	}

	public CellBorder getBorder()
	{
		return border;
	}

	public void setBorder(CellBorder border)
	{
		this.border = border;
	}

	public Fill getFill()
	{
		return fill;
	}

	public void setFill(Fill fill)
	{
		this.fill = fill;
	}

	public Font getFont()
	{
		return font;
	}

	public void setFont(Font font)
	{
		this.font = font;
	}

	public NumberFormat getNumberFormat()
	{
		return numberFormat;
	}

	/**
	 * Copies a non-null format's id into numberFormatID. Passing null clears the object but keeps
	 * the old id, so toString then falls back to writing that id.
	 */
	public void setNumberFormat(NumberFormat numberFormat)
	{
		if(numberFormat != null)
		{
			this.numberFormatID = numberFormat.getID();
		}
		
		this.numberFormat = numberFormat;
	}

	public MasterCellFormat getMasterFormat()
	{
		return masterFormat;
	}

	public void setMasterFormat(MasterCellFormat masterFormat)
	{
		this.masterFormat = masterFormat;
	}
}
