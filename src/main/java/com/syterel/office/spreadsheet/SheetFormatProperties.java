package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Represents Microsoft Excel sheet format properties associated with the sheet.
 * 
 *
 */
public class SheetFormatProperties
{
	/**
	 * -1 marks a numeric field as unset. toString writes a number only when it is greater than -1.
	 * For doubles, -0.5 is still written.
	 */
	private int baseColumnWidth = -1;
	/**
	 * This int has three states: -1 is unset, 0 is false and 1 is true. It is written as that
	 * number.
	 */
	private int customHeight = -1;
	private double defaultColumnWidth = -1;
	private double defaultRowHeight = -1;
	private double descent = -1;
	private int outlineLevelColumn = -1;
	private int outlineLevelRow = -1;
	/**
	 * Booleans default to false and are written only when true, so an explicit false in the file
	 * cannot be told apart from an absent one.
	 */
	private boolean hasThickBottomBorder;
	private boolean hasThickTopBorder;
	private boolean hiddenByDefault;

	/**
	 * Construct new instance of the  SheetFormatProperties class.
	 * 
	 *
	 */
	public SheetFormatProperties()
	{

	}

	SheetFormatProperties(InternalXMLStreamReader parser) throws XMLStreamException
	{
		parse(parser);
	}

	/**
	 * Reads the attributes, then skips to the closing sheetFormatPr element so the caller resumes
	 * after it.
	 */
	private void parse(InternalXMLStreamReader parser) throws XMLStreamException
	{
		String startLocalName = "sheetFormatPr";

		String baseColWidthAttribute = parser.get().getAttributeValue(null, "baseColWidth");
		String customHeightAttribute = parser.get().getAttributeValue(null, "customHeight");
		String defaultColWidthAttribute = parser.get().getAttributeValue(null, "defaultColWidth");
		String defaultRowHeightAttribute = parser.get().getAttributeValue(null, "defaultRowHeight");
		// dyDescent is looked up by the x14ac namespace URI, not the null namespace. toString
		// writes it with the x14ac prefix, so the enclosing document must declare that prefix.
		String descentAttribute = parser.get().getAttributeValue("http://schemas.microsoft.com/office/spreadsheetml/2009/9/ac", "dyDescent");
		String outlineLevelColAttribute = parser.get().getAttributeValue(null, "outlineLevelCol");
		String outlineLevelRowAttribute = parser.get().getAttributeValue(null, "outlineLevelRow");
		String thickBottomAttribute = parser.get().getAttributeValue(null, "thickBottom");
		String thickTopAttribute = parser.get().getAttributeValue(null, "thickTop");
		String zeroHeightAttribute = parser.get().getAttributeValue(null, "zeroHeight");

		// Empty attributes count as absent. Malformed numbers make parseInt or parseDouble throw
		// NumberFormatException.
		if (baseColWidthAttribute != null && baseColWidthAttribute.length() > 0)
		{
			baseColumnWidth = Integer.parseInt(baseColWidthAttribute);
		}

		if (customHeightAttribute != null && customHeightAttribute.length() > 0)
		{
			// Turns the boolean attribute into 1 or 0 so it fits the int field.
			customHeight = SpreadsheetEnumUtil.parseBoolean(customHeightAttribute) ? 1 : 0;
		}

		if (defaultColWidthAttribute != null && defaultColWidthAttribute.length() > 0)
		{
			defaultColumnWidth = Double.parseDouble(defaultColWidthAttribute);
		}

		if (defaultRowHeightAttribute != null && defaultRowHeightAttribute.length() > 0)
		{
			defaultRowHeight = Double.parseDouble(defaultRowHeightAttribute);
		}

		if (descentAttribute != null && descentAttribute.length() > 0)
		{
			descent = Double.parseDouble(descentAttribute);
		}

		if (outlineLevelColAttribute != null && outlineLevelColAttribute.length() > 0)
		{
			outlineLevelColumn = Integer.parseInt(outlineLevelColAttribute);
		}

		if (outlineLevelRowAttribute != null && outlineLevelRowAttribute.length() > 0)
		{
			outlineLevelRow = Integer.parseInt(outlineLevelRowAttribute);
		}

		if (thickBottomAttribute != null && thickBottomAttribute.length() > 0)
		{
			hasThickBottomBorder = SpreadsheetEnumUtil.parseBoolean(thickBottomAttribute);
		}

		if (thickTopAttribute != null && thickTopAttribute.length() > 0)
		{
			hasThickTopBorder = SpreadsheetEnumUtil.parseBoolean(thickTopAttribute);
		}

		if (zeroHeightAttribute != null && zeroHeightAttribute.length() > 0)
		{
			hiddenByDefault = SpreadsheetEnumUtil.parseBoolean(zeroHeightAttribute);
		}

		// Stops only on an end element named "sheetFormatPr" in the Util.S namespace. Any nested
		// content is skipped.
		while (!parser.get().isEndElement() || parser.get().getLocalName() == null || parser.get().getNamespaceURI() == null || !parser.get().getLocalName().equals(startLocalName) || !parser.get().getNamespaceURI().equals(Util.S))
		{
			parser.get().next();
		}
	}

	/**
	 * All fields are primitives, so a field-by-field copy is complete.
	 */
	@Override
	public SheetFormatProperties clone()
	{
		SheetFormatProperties clone = new SheetFormatProperties();

		clone.baseColumnWidth = baseColumnWidth;
		clone.customHeight = customHeight;
		clone.defaultColumnWidth = defaultColumnWidth;
		clone.defaultRowHeight = defaultRowHeight;
		clone.descent = descent;
		clone.outlineLevelColumn = outlineLevelColumn;
		clone.outlineLevelRow = outlineLevelRow;
		clone.hasThickBottomBorder = hasThickBottomBorder;
		clone.hasThickTopBorder = hasThickTopBorder;
		clone.hiddenByDefault = hiddenByDefault;

		return clone;
	}

	/**
	 * Attribute order is baseColWidth, customHeight, defaultColWidth, defaultRowHeight, dyDescent,
	 * outlineLevelCol, outlineLevelRow, thickBottom, thickTop, zeroHeight.
	 */
	@Override
	public String toString()
	{
		String attributes = "";
		String stringValue = "";

		if (baseColumnWidth > -1)
		{
			attributes += " baseColWidth=\"" + baseColumnWidth + "\"";
		}

		if (customHeight > -1)
		{
			attributes += " customHeight=\"" + customHeight + "\"";
		}

		if (defaultColumnWidth > -1)
		{
			attributes += " defaultColWidth=\"" + Util.formatVmlNumber(defaultColumnWidth) + "\"";
		}

		// defaultRowHeight is always written. When it is unset (-1), "15" is written, so this
		// element never comes out bare.
		attributes += " defaultRowHeight=\"" + (defaultRowHeight > -1 ? Util.formatVmlNumber(defaultRowHeight) : "15") + "\"";

		if (descent > -1)
		{
			attributes += " x14ac:dyDescent=\"" + Util.formatVmlNumber(descent) + "\"";
		}

		if (outlineLevelColumn > -1)
		{
			attributes += " outlineLevelCol=\"" + outlineLevelColumn + "\"";
		}

		if (outlineLevelRow > -1)
		{
			attributes += " outlineLevelRow=\"" + outlineLevelRow + "\"";
		}

		if (hasThickBottomBorder)
		{
			attributes += " thickBottom=\"1\"";
		}

		if (hasThickTopBorder)
		{
			attributes += " thickTop=\"1\"";
		}

		if (hiddenByDefault)
		{
			attributes += " zeroHeight=\"1\"";
		}

		stringValue = "<sheetFormatPr" + attributes + "/>";

		return stringValue;
	}

	/**
	 * Only the exact text "<sheetFormatPr/>" counts as empty; any attribute or whitespace does
	 * not. A null value throws NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<sheetFormatPr/>"))
		{
			return true;
		}

		return false;
	}

	/**
	 * Gets the number of characters of the maximum digit width of the numbers 0,
	 * 1, 2, ..., 9 as rendered in the normal style's font.
	 * 
	 * @return the number of characters of the maximum digit width of the numbers 0,
	 * 1, 2, ..., 9 as rendered in the normal style's font
	 */
	public int getBaseColumnWidth()
	{
		// Returns -1 when the value was never read or set.
		return baseColumnWidth;
	}

	/**
	 * Sets the number of characters of the maximum digit width of the numbers 0,
	 * 1, 2, ..., 9 as rendered in the normal style's font.
	 * 
	 * @param baseColumnWidth the number of characters of the maximum digit width of the numbers 0,
	 * 1, 2, ..., 9 as rendered in the normal style's font
	 */
	public void setBaseColumnWidth(int baseColumnWidth)
	{
		this.baseColumnWidth = baseColumnWidth;
	}

	/**
	 * Gets the value indicating if the default row height is manually specified.
	 * 
	 * @return the value indicating if the default row height is manually specified
	 */
	public int getCustomHeight()
	{
		// Returns -1 when unset, otherwise the stored number (0 or 1 after parsing).
		return customHeight;
	}

	/**
	 * Sets the value indicating if the default row height is manually specified.
	 * 
	 * @param customHeight the value indicating if the default row height is manually specified
	 */
	public void setCustomHeight(int customHeight)
	{
		// Pass -1 to leave the attribute out. Any other value is written as given, so 2 becomes
		// customHeight="2".
		this.customHeight = customHeight;
	}

	/**
	 * Gets the default column width measured as the number of characters of the maximum digit width of the
	 * numbers 0, 1, 2, ..., 9 as rendered in the normal style's font. If
	 * omitted, then a default value of 8 characters is assumed.
	 * 
	 * @return the default column width measured as the number of characters of the maximum digit width of the
	 * numbers 0, 1, 2, ..., 9 as rendered in the normal style's font
	 */
	public double getDefaultColumnWidth()
	{
		// Returns -1 when unset; the 8-character default is not filled in here.
		return defaultColumnWidth;
	}

	/**
	 * Sets the default column width measured as the number of characters of the maximum digit width of the
	 * numbers 0, 1, 2, ..., 9 as rendered in the normal style's font. If
	 * omitted, then a default value of 8 characters is assumed.
	 * 
	 * @param defaultColumnWidth the default column width measured as the number of characters of the maximum digit width of the
	 * numbers 0, 1, 2, ..., 9 as rendered in the normal style's font
	 */
	public void setDefaultColumnWidth(double defaultColumnWidth)
	{
		this.defaultColumnWidth = defaultColumnWidth;
	}

	/**
	 * Gets the default height of all cells on the sheet measured in points. If omitted, then a default value of 15 points is assumed.
	 * 
	 * @return the default height of all cells on the sheet measured in points
	 */
	public double getDefaultRowHeight()
	{
		// Returns -1 when unset, even though toString then writes 15.
		return defaultRowHeight;
	}

	/**
	 * Sets the default height of all cells on the sheet measured in points. If omitted, then a default value of 15 points is assumed.
	 * 
	 * @param defaultRowHeight the default height of all cells on the sheet measured in points
	 */
	public void setDefaultRowHeight(double defaultRowHeight)
	{
		// A value of -1 or less is written as "15".
		this.defaultRowHeight = defaultRowHeight;
	}

	/**
	 * Gets the average thickness for an EM space measured in pixels.
	 * 
	 * @return the average thickness for an EM Space measured in pixels
	 */
	public double getDescent()
	{
		// Returns -1 when unset; a set value is written with the x14ac prefix.
		return descent;
	}

	/**
	 * Sets the average thickness for an EM space measured in pixels.
	 * 
	 * @param descent the average thickness for an EM Space measured in pixels
	 */
	public void setDescent(double descent)
	{
		// A value of -1 or less leaves dyDescent out.
		this.descent = descent;
	}

	/**
	 * Gets the highest number of outline levels for columns in the sheet.
	 * 
	 * @return the highest number of outline levels for columns in the sheet.
	 */
	public int getOutlineLevelColumn()
	{
		return outlineLevelColumn;
	}

	/**
	 * Sets the highest number of outline levels for columns in the sheet.
	 * 
	 * @param outlineLevelColumn the highest number of outline levels for columns in the sheet.
	 */
	public void setOutlineLevelColumn(int outlineLevelColumn)
	{
		// A value of -1 or less leaves outlineLevelCol out.
		this.outlineLevelColumn = outlineLevelColumn;
	}

	/**
	 * Gets the highest number of outline levels for rows in the sheet.
	 * 
	 * @return the highest number of outline levels for rows in the sheet.
	 */
	public int getOutlineLevelRow()
	{
		return outlineLevelRow;
	}

	/**
	 * Sets the highest number of outline levels for rows in the sheet.
	 * 
	 * @param outlineLevelRow the highest number of outline levels for rows in the sheet.
	 */
	public void setOutlineLevelRow(int outlineLevelRow)
	{
		// A value of -1 or less leaves outlineLevelRow out.
		this.outlineLevelRow = outlineLevelRow;
	}

	/**
	 * Gets the value indicating if rows will be drawn with a thick bottom border by default.
	 * 
	 * @return the value indicating if rows will be drawn with a thick bottom border by default
	 */
	public boolean hasThickBottomBorder()
	{
		return hasThickBottomBorder;
	}

	/**
	 * Sets the value indicating if rows will be drawn with a thick bottom border by default.
	 * 
	 * @param hasThickBottomBorder the value indicating if rows will be drawn with a thick bottom border by default
	 */
	public void setThickBottomBorder(boolean hasThickBottomBorder)
	{
		this.hasThickBottomBorder = hasThickBottomBorder;
	}

	/**
	 * Gets the value indicating if rows will be drawn with a thick top border by default.
	 * 
	 * @return the value indicating if rows will be drawn with a thick top border by default
	 */
	public boolean hasThickTopBorder()
	{
		return hasThickTopBorder;
	}

	/**
	 * Sets the value indicating if rows will be drawn with a thick top border by default.
	 * 
	 * @param hasThickTopBorder the value indicating if rows will be drawn with a thick top border by default
	 */
	public void setThickTopBorder(boolean hasThickTopBorder)
	{
		this.hasThickTopBorder = hasThickTopBorder;
	}

	/**
	 * Gets the value indicating if rows will be 0 (hidden) in height by default
	 * @return the value indicating if rows will be 0 (hidden) in height by default.
	 */
	public boolean isHiddenByDefault()
	{
		return hiddenByDefault;
	}

	/**
	 * Sets the value indicating if rows will be 0 (hidden) in height by default
	 * @param hiddenByDefault the value indicating if rows will be 0 (hidden) in height by default.
	 */
	public void setHiddenByDefault(boolean hiddenByDefault)
	{
		this.hiddenByDefault = hiddenByDefault;
	}
}
