package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 *	Represents column definitions that should be applied to one or more columns in a table on a worksheet.
 */
public class Column 
{
	/**
	 * Primitive flags default to false, and toString writes them only when true, so a false value
	 * is never written out.
	 */
	private boolean isHidden;
	private boolean showPhonetic;
	private int firstColumn;
	private int lastColumn;
	/**
	 * -1 marks outlineLevel, styleID and width as unset; toString leaves out any field still at
	 * -1.
	 */
	private int outlineLevel = -1;
	private int styleID = -1;
	private double width = -1.0;
	/**
	 * A null Boolean means the attribute was absent. The getters then report false, and toString
	 * leaves the attribute out, so an explicit "0" is kept apart from a missing one.
	 */
	private Boolean bestFit;
	private Boolean isCollapsed;
	private Boolean hasCustomWidth;
	
	/**
	 *	Constructs an Column object.
	 */
	public Column()
	{
		
	}
	
	/**
	 *	Constructs an Column with specific data.
	 *	
	 *  @param firstColumn specifies the first column of the range that this definition applies to
	 *  @param lastColumn specifies the last column of the range that this definition applies to
	 */
	public Column(int firstColumn, int lastColumn)
	{
		this.firstColumn = firstColumn;
		this.lastColumn = lastColumn;
	}
	
	/**
	 * Expects the reader to sit on the col start element. When this returns, the reader is on the
	 * matching end element.
	 */
	Column(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		parse(xmlStreamReader);
	}
	
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		String element = "col";
		
		// All attributes are read before the loop below calls next(), because attribute values are
		// only available while the reader is on the start element.
		String bestFitString = xmlStreamReader.get().getAttributeValue(null, "bestFit");
		String collapsedString = xmlStreamReader.get().getAttributeValue(null, "collapsed");
		
		String customWidthString = xmlStreamReader.get().getAttributeValue(null, "customWidth");
		String isHiddenString = xmlStreamReader.get().getAttributeValue(null, "hidden");
		// The "max" attribute fills lastColumn and "min" fills firstColumn.
		String lastColumnString = xmlStreamReader.get().getAttributeValue(null, "max");
		String firstColumnString = xmlStreamReader.get().getAttributeValue(null, "min");
		String outlineLevelString = xmlStreamReader.get().getAttributeValue(null, "outlineLevel");		
		String showPhoneticString = xmlStreamReader.get().getAttributeValue(null, "phonetic");
		String styleIDString = xmlStreamReader.get().getAttributeValue(null, "style");
		String widthString = xmlStreamReader.get().getAttributeValue(null, "width");
		
		// A missing or empty attribute leaves the field at its default rather than failing.
		if (bestFitString != null && bestFitString.length() > 0)
		{
			bestFit = SpreadsheetEnumUtil.parseBoolean(bestFitString);
		}
		
		if (collapsedString != null && collapsedString.length() > 0)
		{
			isCollapsed = SpreadsheetEnumUtil.parseBoolean(collapsedString);
		}
		
		if (customWidthString != null && customWidthString.length() > 0)
		{
			hasCustomWidth = SpreadsheetEnumUtil.parseBoolean(customWidthString);
		}
		
		if (isHiddenString != null && isHiddenString.length() > 0)
		{
			isHidden = SpreadsheetEnumUtil.parseBoolean(isHiddenString);
		}

		if (lastColumnString != null && lastColumnString.length() > 0)
		{
			// Integer.parseInt throws NumberFormatException on non-numeric text, so a malformed
			// min, max, outlineLevel or style aborts the parse.
			lastColumn = Integer.parseInt(lastColumnString);
		}
		
		if (firstColumnString != null && firstColumnString.length() > 0)
		{
			firstColumn = Integer.parseInt(firstColumnString);
		}
		
		if (outlineLevelString != null && outlineLevelString.length() > 0)
		{
			outlineLevel = Integer.parseInt(outlineLevelString);
		}
		
		if (showPhoneticString != null && showPhoneticString.length() > 0)
		{
			showPhonetic = SpreadsheetEnumUtil.parseBoolean(showPhoneticString);
		}
		
		if (styleIDString != null && styleIDString.length() > 0)
		{
			styleID = Integer.parseInt(styleIDString);
		}
			
		if (widthString != null && widthString.length() > 0)
		{
			width = Double.parseDouble(widthString);
		}
				
		// Skips any child content until the col end element in the Util.S namespace. An end tag
		// with the same name in another namespace does not stop the loop.
		while (true)
		{
			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(element) && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}
			
			xmlStreamReader.get().next();
		}
	}
	
	/**
	 * Copies every field, and null Booleans stay null, so the copy writes exactly the same
	 * attributes.
	 */
	@Override
	public Column clone()
	{
		Column result = new Column();
		
		result.bestFit = bestFit;
		result.isCollapsed = isCollapsed;
		result.hasCustomWidth = hasCustomWidth;
		result.isHidden = isHidden;
		result.firstColumn = firstColumn;
		result.lastColumn = lastColumn;
		result.outlineLevel = outlineLevel;
		result.showPhonetic = showPhonetic;
		result.styleID = styleID;
		result.width = width;
		
		return result;
	}
	
	@Override
 	public String toString()
 	{
		String bestFitString = "";
		String collapsedString = "";
		
		String customWidthString = "";
		String isHiddenString = "";
		String lastColumnString = "";
		String firstColumnString = "";
		String outlineLevelString = "";
		String showPhoneticString = "";
		String styleIDString = "";
		String widthString = "";
		
		if (bestFit != null)
		{
			bestFitString = " bestFit=\"" + (bestFit ? "1" : "0") + "\"";
		}
		
		if (isCollapsed != null)
		{
			collapsedString = isCollapsed ? " collapsed=\"1\"" : " collapsed=\"0\"";
		}
		
		if (hasCustomWidth != null)
		{
			customWidthString = hasCustomWidth ? " customWidth=\"1\"" : " customWidth=\"0\"";
		}
		
		if (isHidden)
		{
			isHiddenString = " hidden=\"1\"";
		}
				
		// min and max are written only when positive, so the default constructor's 0 produces a
		// col element without a range.
		if (firstColumn > 0)
		{
			firstColumnString = " min=\"" + firstColumn + "\"";
		}
		
		if (lastColumn > 0)
		{
			lastColumnString = " max=\"" + lastColumn + "\"";
		}
		
		// Only positive levels are written, so 0 and the -1 default are both left out.
		if (outlineLevel > 0)
		{
			outlineLevelString = " outlineLevel=\"" + outlineLevel + "\"";
		}
		
		if (showPhonetic)
		{
			showPhoneticString = " phonetic=\"1\"";
		}
		
		// Style 0 is written because the test is > -1; only the -1 default is left out.
		if (styleID > -1)
		{
			styleIDString = " style=\"" + styleID + "\"";
		}
				
		// Any width above -1.0 is written, including 0. For example, 8.43 is written through
		// formatVmlNumber, while -1.0 is left out.
		if (width > -1.0)
		{
			widthString = " width=\"" + Util.formatVmlNumber(width) + "\"";
		}
		
		// Attributes always appear in this fixed order, whatever order they had when parsed.
		return "<col" + bestFitString + collapsedString + customWidthString + isHiddenString + firstColumnString + lastColumnString + outlineLevelString + showPhoneticString + styleIDString + widthString + "/>";
	}
	
	/**
	 * Gets the value which specifies whether column widths were set automatically. If 'true', then automatic 
	 * column width has been applied. If the value is 'false', then the column widths were set by the user.
	 * 
	 * Default value is 'false'.
	 * 
	 * @return the value which specifies whether column widths were set automatically
	 */
	public boolean isBestFit()
	{
		// Reports false when the attribute was never set or read, the same as an explicit "0".
		return bestFit != null ? bestFit : false;
	}
	
	/**
	 *	Sets the value which specifies whether column widths were set automatically.
	 *
	 *  @param bestFit the value which specifies whether column widths were set automatically
	 */
	public void setBestFit(boolean bestFit)
	{
		this.bestFit = bestFit;
	}
	
	/**
	 * Gets the value which specifies whether columns are collapsed.
	 * 
	 * Default value is 'false'.
	 * 
	 * @return the value which specifies whether columns are collapsed
	 */
	public boolean isCollapsed()
	{
		return isCollapsed != null ? isCollapsed : false;
	}
	
	/**
	 *	Sets the value which specifies whether columns are collapsed.
	 *
	 *  @param isCollapsed the value which specifies whether columns are collapsed
	 */
	public void setCollapsed(boolean isCollapsed)
	{
		this.isCollapsed = isCollapsed;
	}
	
	/**
	 * Gets the value which specifies whether the column width attribute has been set on the column.
	 * 
	 * Default value is 'false'.
	 * 
	 * @return the value which specifies whether the column width attribute has been set on the column
	 */
	public boolean hasCustomWidth()
	{
		return hasCustomWidth != null ? hasCustomWidth : false;
	}
	
	/**
	 *	Sets the value which specifies whether the column width attribute has been set on the column.
	 *
	 *  @param hasCustomWidth the value which specifies whether the column width attribute has been set on the column
	 */
	public void setCustomWidth(boolean hasCustomWidth)
	{
		this.hasCustomWidth = hasCustomWidth;
	}
	
	/**
	 * Gets the value which specifies whether columns described by this element should be hidden in the UI.
	 * 
	 * Default value is 'false'.
	 * 
	 * @return the value which specifies whether columns described by this element should be hidden in the UI
	 */
	public boolean isHidden()
	{
		return isHidden;
	}
	
	/**
	 *	Sets the value which specifies whether columns described by this element should be hidden in the UI.
	 *
	 *  @param isHidden the value which specifies whether columns described by this element should be hidden in the UI
	 */
	public void setHidden(boolean isHidden)
	{
		this.isHidden = isHidden;
	}
	
	/**
	 * Gets the value which specifies the last column.
	 * 
	 * @return the value which specifies the last column
	 */
	public int getLastColumn()
	{
		return lastColumn;
	}
	
	/**
	 *	Sets the value which specifies the last column.
	 *
	 *  @param lastColumn the value which specifies the last column
	 */
	public void setLastColumn(int lastColumn)
	{
		this.lastColumn = lastColumn;
	}
	
	/**
	 * Gets the value which specifies the first column.
	 * 
	 * @return the value which specifies the first column
	 */
	public int getFirstColumn()
	{
		return firstColumn;
	}
	
	/**
	 *	Sets the value which specifies the first column.
	 *
	 *  @param firstColumn the value which specifies the first column
	 */
	public void setFirstColumn(int firstColumn)
	{
		this.firstColumn = firstColumn;
	}
	
	/**
	 * Gets the value which specifies the outline level of the columns.
	 * 
	 * @return the value which specifies the outline level of the columns
	 */
	public int getOutlineLevel()
	{
		return outlineLevel;
	}
	
	/**
	 *	Sets the value which specifies the outline level of the columns.
	 *
	 *  @param outlineLevel the value which specifies the outline level of the columns
	 */
	public void setOutlineLevel(int outlineLevel)
	{
		this.outlineLevel = outlineLevel;
	}
	
	/**
	 * Gets the value which specifies whether to show phonetic information (if present).
	 * 
	 * Default value is 'false'.
	 * 
	 * @return the value which specifies whether to show phonetic information (if present)
	 */
	public  boolean isShowPhonetic()
	{
		return showPhonetic;
	}
	
	/**
	 *	Sets the value which specifies whether to show phonetic information (if present).
	 *
	 *  @param showPhonetic the value which specifies whether to show phonetic information (if present)
	 */
	public void setShowPhonetic(boolean showPhonetic)
	{
		this.showPhonetic = showPhonetic;
	}
	
	/**
	 * Gets the value which specifies the default style of the columns. If -1 was returned then default
	 * style should be applied.
	 * 
	 * @return the value which specifies the default style of the columns 
	 */
	public int getStyleID() 
	{
		return styleID;
	}
	
	/**
	 *	Sets the value which specifies the default style of the columns.
	 *
	 *  @param styleID the value which specifies the default style of the columns
	 */
	public void setStyleID(int styleID) 
	{
		this.styleID = styleID;
	}
	
	/**
	 * Gets the value which specifies the default width of the column. If -1 was returned then default width 
	 * should be applied.
	 * 
	 * @return the value which specifies the default width of the column
	 */
	public double getWidth() 
	{
		return width;
	}
	
	/**
	 *	Sets the value which specifies the default width of the column.
	 *
	 *  @param width the value which specifies the default width of the column
	 */
	public void setWidth(double width) 
	{
		this.width = width;
	}
}
