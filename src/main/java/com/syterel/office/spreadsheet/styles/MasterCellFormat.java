package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.Font;
import com.syterel.office.spreadsheet.SharedSpreadsheet;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

/**
 * One "xf" cell format record. On read, the borderId, fillId, fontId and numFmtId attributes
 * become references into the StyleSheet lists. On write, toString turns them back into positions
 * in the current workbook's style lists, so the indices written can differ from the ones read.
 */
public class MasterCellFormat
{
	private CellAlignment alignment;
	private Protection protection;

	/**
	 * Each apply flag is a nullable Boolean paired with a Specified flag. The attribute is written
	 * only when both say it was set, so an absent attribute stays absent on output.
	 */
	private Boolean applyAlignment;
	private Boolean applyBorder;
	private Boolean applyFill;
	private Boolean applyFont;
	private Boolean applyNumberFormat;
	private Boolean applyProtection;
	private boolean applyAlignmentSpecified;
	private boolean applyBorderSpecified;
	private boolean applyFillSpecified;
	private boolean applyFontSpecified;
	private boolean applyNumberFormatSpecified;
	private boolean applyProtectionSpecified;
	private boolean hasPivotButton;
	private boolean hasQuotePrefix;
	/**
	 * -1 means no number format id. toString then leaves numFmtId out.
	 */
	private int numberFormatID = -1;

	private CellBorder border;
	private Fill fill;
	private Font font;
	private NumberFormat numberFormat;

	public MasterCellFormat()
	{
	}

	/**
	 * The reader must be on the xf start element. The style sheet's border, fill, font and number
	 * format lists must already be filled, because the ids are resolved here.
	 */
	MasterCellFormat(InternalXMLStreamReader reader, StyleSheet styleSheet) throws XMLStreamException
	{
		parse(reader, styleSheet);
	}

	private void parse(InternalXMLStreamReader reader, StyleSheet styleSheet) throws XMLStreamException
	{
		String localName = "xf";

		String applyAlignmentString = reader.get().getAttributeValue(null, "applyAlignment");
		String applyBorderString = reader.get().getAttributeValue(null, "applyBorder");
		String applyFillString = reader.get().getAttributeValue(null, "applyFill");
		String applyFontString = reader.get().getAttributeValue(null, "applyFont");
		String applyNumberFormatString = reader.get().getAttributeValue(null, "applyNumberFormat");
		String applyProtectionString = reader.get().getAttributeValue(null, "applyProtection");
		String borderIDString = reader.get().getAttributeValue(null, "borderId");
		String fillIDString = reader.get().getAttributeValue(null, "fillId");
		String fontIDString = reader.get().getAttributeValue(null, "fontId");
		String numberFormatIDString = reader.get().getAttributeValue(null, "numFmtId");
		String pivotButtonString = reader.get().getAttributeValue(null, "pivotButton");
		String quotePrefixString = reader.get().getAttributeValue(null, "quotePrefix");

		// An empty attribute value is treated the same as a missing one.
		if (applyAlignmentString != null && applyAlignmentString.length() > 0)
		{
			applyAlignment = SpreadsheetEnumUtil.parseBoolean(applyAlignmentString);
			applyAlignmentSpecified = true;
		}

		if (applyBorderString != null && applyBorderString.length() > 0)
		{
			applyBorder = SpreadsheetEnumUtil.parseBoolean(applyBorderString);
			applyBorderSpecified = true;
		}

		if (applyFillString != null && applyFillString.length() > 0)
		{
			applyFill = SpreadsheetEnumUtil.parseBoolean(applyFillString);
			applyFillSpecified = true;
		}

		if (applyFontString != null && applyFontString.length() > 0)
		{
			applyFont = SpreadsheetEnumUtil.parseBoolean(applyFontString);
			applyFontSpecified = true;
		}

		if (applyNumberFormatString != null && applyNumberFormatString.length() > 0)
		{
			applyNumberFormat = SpreadsheetEnumUtil.parseBoolean(applyNumberFormatString);
			applyNumberFormatSpecified = true;
		}

		if (applyProtectionString != null && applyProtectionString.length() > 0)
		{
			applyProtection = SpreadsheetEnumUtil.parseBoolean(applyProtectionString);
			applyProtectionSpecified = true;
		}

		if (borderIDString != null && borderIDString.length() > 0)
		{
			// A non-numeric id makes parseInt throw NumberFormatException. An id at or past the
			// end of the list leaves border null, so borderId is dropped on output.
			int index = Integer.parseInt(borderIDString);
			if (index < styleSheet.getCellBorders().size())
			{
				// The list entry itself is kept, not a copy, so indexOf in toString can find it
				// again.
				border = styleSheet.getCellBorders().get(index);
			}
		}

		if (fillIDString != null && fillIDString.length() > 0)
		{
			int index = Integer.parseInt(fillIDString);
			if (index < styleSheet.getFills().size())
			{
				fill = styleSheet.getFills().get(index);
			}
		}

		if (fontIDString != null && fontIDString.length() > 0)
		{
			int index = Integer.parseInt(fontIDString);
			if (index < styleSheet.getFonts().size())
			{
				font = styleSheet.getFonts().get(index);
			}
		}

		if (numberFormatIDString != null && numberFormatIDString.length() > 0)
		{
			// The id is kept even when no list entry matches it. If there is no workbook, toString
			// can still write it.
			numberFormatID = Integer.parseInt(numberFormatIDString);
			for (NumberFormat item : styleSheet.getNumberFormats())
			{
				if (item.getID() == numberFormatID)
				{
					numberFormat = item;
				}
			}
		}

		if (pivotButtonString != null && pivotButtonString.length() > 0)
		{
			hasPivotButton = SpreadsheetEnumUtil.parseBoolean(pivotButtonString);
		}

		if (quotePrefixString != null && quotePrefixString.length() > 0)
		{
			hasQuotePrefix = SpreadsheetEnumUtil.parseBoolean(quotePrefixString);
		}

		// Reads the alignment and protection children. It stops at this element's closing xf tag
		// in the Util.S namespace. Any other child is stepped over.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alignment") && reader.get().getNamespaceURI().equals(Util.S))
			{
				alignment = new CellAlignment(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("protection") && reader.get().getNamespaceURI().equals(Util.S))
			{
				protection = new Protection(reader);
			}		

			// This check is not an else branch, so it also runs right after a child parse. The
			// child leaves the reader on its own end tag, which never matches "xf".
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Nested style objects are cloned, not shared. Boolean values are immutable, so copying those
	 * references is enough.
	 */
	@Override
	public MasterCellFormat clone()
	{
		MasterCellFormat copy = new MasterCellFormat();

		if (alignment != null)
		{
			copy.alignment = alignment.clone();
		}

		if (protection != null)
		{
			copy.protection = protection.clone();
		}

		copy.applyAlignment = this.applyAlignment;
		copy.applyBorder = this.applyBorder;
		copy.applyFill = this.applyFill;
		copy.applyFont = this.applyFont;
		copy.applyNumberFormat = this.applyNumberFormat;
		copy.applyProtection = this.applyProtection;
		copy.applyAlignmentSpecified = this.applyAlignmentSpecified;
		copy.applyBorderSpecified = this.applyBorderSpecified;
		copy.applyFillSpecified = this.applyFillSpecified;
		copy.applyFontSpecified = this.applyFontSpecified;
		copy.applyNumberFormatSpecified = this.applyNumberFormatSpecified;
		copy.applyProtectionSpecified = this.applyProtectionSpecified;
		copy.hasPivotButton = this.hasPivotButton;
		copy.hasQuotePrefix = this.hasQuotePrefix;
		copy.numberFormatID = this.numberFormatID;

		if (border != null)
		{
			copy.border = border.clone();
		}

		if (fill != null)
		{
			copy.fill = fill.clone();
		}

		if (font != null)
		{
			copy.font = font.clone();
		}

		if (numberFormat != null)
		{
			copy.numberFormat = numberFormat.clone();
		}

		return copy;
	}

	@Override
	public String toString()
	{
		// Output depends on the workbook held by the SharedSpreadsheet singleton. Without one,
		// fontId, fillId and borderId are left out, and numFmtId falls back to the stored
		// numberFormatID.
		SharedSpreadsheet sharedSpreadsheet = SharedSpreadsheet.getInstance();
		String value = "";

		if (numberFormat != null && sharedSpreadsheet.getWorkbook() != null)
		{
			// This assigns the field, so calling toString changes getNumberFormatID(). Example: a
			// listed format with id 164 writes numFmtId="164", and the getter then returns 164. A
			// format not in the list sets the field to -1 and the attribute is left out.
			numberFormatID = sharedSpreadsheet.getWorkbook().getStyles().getNumberFormats().indexOf(numberFormat) > -1 ? numberFormat.getID() : -1;

			if (numberFormatID > -1)
			{
				value = value + " numFmtId=\"" + numberFormatID + "\"";
			}
		}
		else if (numberFormatID > -1)
		{
			value = value + " numFmtId=\"" + numberFormatID + "\"";
		}

		if (font != null && sharedSpreadsheet.getWorkbook() != null)
		{
			int fontID = sharedSpreadsheet.getWorkbook().getStyles().getFonts().indexOf(font);

			if (fontID > -1)
			{
				value = value + " fontId=\"" + fontID + "\"";
			}
		}

		if (fill != null && sharedSpreadsheet.getWorkbook() != null)
		{
			int fillID = sharedSpreadsheet.getWorkbook().getStyles().getFills().indexOf(fill);

			if (fillID > -1)
			{
				value = value + " fillId=\"" + fillID + "\"";
			}
		}

		if (border != null && sharedSpreadsheet.getWorkbook() != null)
		{
			int borderID = sharedSpreadsheet.getWorkbook().getStyles().getCellBorders().indexOf(border);

			if (borderID > -1)
			{
				value = value + " borderId=\"" + borderID + "\"";
			}
		}

		if (hasQuotePrefix)
		{
			value = value + " quotePrefix=\"1\"";
		}

		if (hasPivotButton)
		{
			value = value + " pivotButton=\"1\"";
		}

		if (applyNumberFormatSpecified && applyNumberFormat != null)
		{
			value = value + " applyNumberFormat=\"" + (applyNumberFormat.booleanValue() ? "1" : "0") + "\"";
		}

		if (applyFontSpecified && applyFont != null)
		{
			value = value + " applyFont=\"" + (applyFont.booleanValue() ? "1" : "0") + "\"";
		}

		if (applyFillSpecified && applyFill != null)
		{
			value = value + " applyFill=\"" + (applyFill.booleanValue() ? "1" : "0") + "\"";
		}

		if (applyBorderSpecified && applyBorder != null)
		{
			value = value + " applyBorder=\"" + (applyBorder.booleanValue() ? "1" : "0") + "\"";
		}

		if (applyAlignmentSpecified && applyAlignment != null)
		{
			value = value + " applyAlignment=\"" + (applyAlignment.booleanValue() ? "1" : "0") + "\"";
		}

		if (applyProtectionSpecified && applyProtection != null)
		{
			value = value + " applyProtection=\"" + (applyProtection.booleanValue() ? "1" : "0") + "\"";
		}

		// Children are written as alignment, then protection, the order the SpreadsheetML xf
		// schema requires.
		String str = "<xf" + value + ">";

		if (alignment != null)
		{
			str = str + alignment.toString();
		}

		if (protection != null)
		{
			str = str + protection.toString();
		}

		str = str + "</xf>";

		return str;
	}

	/**
	 * Retrieves alignment properties of a cell.
	 * 
	 * @return The cell alignment.
	 */	
	public CellAlignment getAlignment()
	{
		return alignment;
	}

	/**
	 * Defines alignment properties of a cell.
	 * @param alignment
	 */	
	public void setAlignment(CellAlignment alignment)
	{
		this.alignment = alignment;
	}
	
	/**
	 * Retrieves protection properties of a cell.
	 * 
	 * @return The protection of the cell.
	 */	
	public Protection getProtection()
	{
		return protection;
	}

	/**
	 * Defines protection properties of a cell.
	 * @param protection
	 */	
	public void setProtection(Protection protection)
	{
		this.protection = protection;
	}

	/**
	 * Returns true if alignment is applied to a cell else false.
	 * 
	 * @return True if alignment is applied to a cell else false.
	 */	
	public boolean isApplyAlignment()
	{
		// An unset flag reads as false, but toString does not write it until a setter has been
		// called.
		return applyAlignment != null ? applyAlignment.booleanValue() : false;
	}

	/**
	 * Defines if alignment is applied to a cell.
	 * 
	 * @param value
	 */	
	public void setApplyAlignment(boolean value)
	{
		// Marking the flag as specified makes toString write it even when the value is false
		// ("0").
		applyAlignment = value;
		applyAlignmentSpecified = true;
	}
	
	/**
	 * Returns true if the border is to be applied from the XF when the cell is changed else false.
	 *          
	 * @return True if the border is to be applied from the XF when the cell is changed else false.
	 */	
	public boolean isApplyBorder()
	{
		return applyBorder != null ? applyBorder.booleanValue() : false;
	}

	/**
	 * Defines if the border is to be applied from the XF when the cell is changed.
	 * @param value
	 */	
	public void setApplyBorder(boolean value)
	{
		applyBorder = value;
		applyBorderSpecified = true;
	}
	
	/**
	 * Returns true if the fill is to be applied from the XF when the cell is changed else false.
	 * 
	 * @return True if the fill is to be applied from the XF when the cell is changed else false.
	 */	
	public boolean isApplyFill()
	{
		return applyFill != null ? applyFill.booleanValue() : false;
	}

	/**
	 * Defines if the fill is to be applied from the XF when the cell is changed.
	 * @param value
	 */	
	public void setApplyFill(boolean value)
	{
		applyFill = value;
		applyFillSpecified = true;
	}
	
	/**
	 * Returns true if the font is to be applied from the XF when the cell is changed else false.
	 * 
	 * @return True if the font is to be applied from the XF when the cell is changed else false.
	 */	
	public boolean isApplyFont()
	{
		return applyFont != null ? applyFont.booleanValue() : false;
	}

	/**
	 * Defines if the font is to be applied from the XF when the cell is changed.
	 * @param value
	 */	
	public void setApplyFont(boolean value)
	{
		applyFont = value;
		applyFontSpecified = true;
	}
	
	/**
	 * Returns true if the number format is to be applied from the XF when the cell is changed else false.
	 * 
	 * @return True if the number format is to be applied from the XF when the cell is changed else false.
	 */	
	public boolean isApplyNumberFormat()
	{
		return applyNumberFormat != null ? applyNumberFormat.booleanValue() : false;
	}

	/**
	 * Defines if the number format is to be applied from the XF when the cell is changed.
	 * @param value
	 */	
	public void setApplyNumberFormat(boolean value)
	{
		applyNumberFormat = value;
		applyNumberFormatSpecified = true;
	}
	
	/**
	 * Returns true if the protection is to be applied from the XF when the cell is changed else false.
	 * 
	 * @return True if the protection is to be applied from the XF when the cell is changed else false.
	 */	
	public boolean isApplyProtection()
	{
		return applyProtection != null ? applyProtection.booleanValue() : false;
	}

	/**
	 * Defines if the protection is to be applied from the XF when the cell is changed.
	 * @param value
	 */	
	public void setApplyProtection(boolean value)
	{
		applyProtection = value;
		applyProtectionSpecified = true;
	}
	
	/**
	 * Returns true if this is a cell containing a PivotTable button else false.
	 *         
	 * @return True if this is a cell containing a PivotTable button else false.
	 */	
	public boolean hasPivotButton()
	{
		return hasPivotButton;
	}

	/**
	 * Defines if this is a cell containing a PivotTable button.
	 * @param value
	 */	
	public void setPivotButton(boolean value)
	{
		hasPivotButton = value;
	}
	
	/**
	 * Returns true if the cell has a quote prefix else false.
	 * 
	 * @return True if the cell has a quote prefix else false.
	 */	
	public boolean hasQuotePrefix()
	{
		return hasQuotePrefix;
	}

	/**
	 * Defines if the cell has a quote prefix.
	 * @param value
	 */	
	public void setQuotePrefix(boolean value)
	{
		hasQuotePrefix = value;
	}

	/**
	 * Retrieves the id reference to the cell's number format.
	 * 
	 * @return The id reference to the cell's number format.
	 */	
	public int getNumberFormatID()
	{
		return numberFormatID;
	}

	/**
	 * Defines an id reference to the cell's number format.
	 * @param id
	 */	
	public void setNumberFormatID(int id)
	{
		// This does not touch the numberFormat object. While that object is set and a workbook is
		// present, toString writes the object's list position and ignores this id.
		this.numberFormatID = id;		
	}

	/**
	 * Retrieves border properties of a cell.
	 * 
	 * @return The cell border.
	 */	
	public CellBorder getBorder()
	{
		return border;
	}

	/**
	 * Defines border properties of a cell.
	 * @param border
	 */	
	public void setBorder(CellBorder border)
	{
		this.border = border;
	}

	/**
	 * Retrieves fill properties of a cell.
	 * 
	 * @return The cell fill.
	 */	
	public Fill getFill()
	{
		return fill;
	}

	/**
	 * Defines fill properties of a cell.
	 * @param fill
	 */	
	public void setFill(Fill fill)
	{
		this.fill = fill;
	}

	/**
	 * Retrieves the font of a cell.
	 * 
	 * @return The font of the cell.
	 */	
	public Font getFont()
	{
		return font;
	}

	/**
	 * Defines the font of a cell.
	 * @param font
	 */	
	public void setFont(Font font)
	{
		this.font = font;
	}

	/**
	 * Retrieves the number format of a cell.
	 * 
	 * @return The number format of a cell.
	 */	
	public NumberFormat getNumberFormat()
	{
		return numberFormat;
	}

	/**
	 * Defines the number format of a cell.
	 * @param numberFormat
	 */	
	public void setNumberFormat(NumberFormat numberFormat)
	{
		// The id is copied from the object. Passing null clears only the object; the earlier
		// numberFormatID stays and is still written.
		if (numberFormat != null)
		{
			this.numberFormatID = numberFormat.getID();
		}

		this.numberFormat = numberFormat;
	}
}
