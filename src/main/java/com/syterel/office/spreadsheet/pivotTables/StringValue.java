/*
 * Represents one s item of a shared-items list: a string value with an optional caption, colors,
 * text styling, count, format index and a single nested x index. parse reads the attributes from
 * the current start element, then scans the child events for an x child until the closing s
 * element. toString writes the element back, escaping every string attribute and leaving out
 * fields that still hold their unset markers. clone copies every field.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class StringValue extends ItemValue
{
	private boolean bold;
	private String backgroundColor;
	private String caption;
	/**
	 * -1 means unset, so toString writes cp only when count is 0 or more.
	 */
	private int count = -1;
	private boolean hasCalculatedValue;
	private String foregroundColor;
	private boolean italic;
	/**
	 * -1 means unset, so a parsed in value of 0 or more is written back and -1 is not.
	 */
	private int formatIndex = -1;
	private boolean strikethrough;
	private boolean isUnusedItem;
	private boolean underline;
	private String val;
	/**
	 * Integer.MIN_VALUE means no x child was read or set; any other value is written as a nested x
	 * element carrying it in v.
	 */
	private int index = Integer.MIN_VALUE;

	public StringValue()
	{

	}

	/**
	 * Creates an item holding only the value. With every other field at its default, toString
	 * writes just the v attribute inside an otherwise empty s element.
	 */
	public StringValue(String value)
	{
		val = value;
	}

	StringValue(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "s";

		// String attributes are stored exactly as returned. An absent attribute leaves the field
		// null, and toString skips it; an empty one is kept and written back as an empty
		// attribute.
		caption = reader.get().getAttributeValue(null, "c");
		backgroundColor = reader.get().getAttributeValue(null, "bc"); 
		foregroundColor = reader.get().getAttributeValue(null, "fc");
		val = reader.get().getAttributeValue(null, "v");

		String boldAttribute = reader.get().getAttributeValue(null, "b");
		String countAttribute = reader.get().getAttributeValue(null, "cp");
		String hasCalculatedValueAttribute = reader.get().getAttributeValue(null, "f");
		String italicAttribute = reader.get().getAttributeValue(null, "i");
		String formatIndexAttribute = reader.get().getAttributeValue(null, "in");
		String strikethroughAttribute = reader.get().getAttributeValue(null, "st");
		String isUnusedItemAttribute = reader.get().getAttributeValue(null, "u");
		String underlineAttribute = reader.get().getAttributeValue(null, "un");

		// Boolean and integer attributes change their fields only when present and non-empty;
		// otherwise bold stays false and count stays -1. Integer.parseInt throws
		// NumberFormatException on malformed cp or in text.
		if (boldAttribute != null && boldAttribute.length() > 0)
		{
			bold = SpreadsheetEnumUtil.parseBoolean(boldAttribute);
		}

		if (countAttribute != null && countAttribute.length() > 0)
		{
			count = Integer.parseInt(countAttribute);
		}

		if (hasCalculatedValueAttribute != null && hasCalculatedValueAttribute.length() > 0)
		{
			hasCalculatedValue = SpreadsheetEnumUtil.parseBoolean(hasCalculatedValueAttribute);
		}

		if (italicAttribute != null && italicAttribute.length() > 0)
		{
			italic = SpreadsheetEnumUtil.parseBoolean(italicAttribute);
		}

		if (formatIndexAttribute != null && formatIndexAttribute.length() > 0)
		{
			formatIndex = Integer.parseInt(formatIndexAttribute);
		}

		if (strikethroughAttribute != null && strikethroughAttribute.length() > 0)
		{
			strikethrough = SpreadsheetEnumUtil.parseBoolean(strikethroughAttribute);
		}

		if (isUnusedItemAttribute != null && isUnusedItemAttribute.length() > 0)
		{
			isUnusedItem = SpreadsheetEnumUtil.parseBoolean(isUnusedItemAttribute);
		}

		if (underlineAttribute != null && underlineAttribute.length() > 0)
		{
			underline = SpreadsheetEnumUtil.parseBoolean(underlineAttribute);
		}

		// Called with the reader on the s start element. The loop stops on the matching end
		// element in Util.S and returns without advancing past it, so the caller's next() moves
		// beyond this item.
		while (true)
		{
			// Each x child in Util.S sets index from its v attribute. When several x children
			// appear, the last one wins, and an x child without v leaves index unchanged.
			if (reader.get().isStartElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("x") && reader.get().getNamespaceURI().equals(Util.S)))
			{
				String indexAttribute = reader.get().getAttributeValue(null, "v");

				if (indexAttribute != null && indexAttribute.length() > 0)
				{
					index = Integer.parseInt(indexAttribute);
				}
			}

			if (reader.get().isEndElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public StringValue clone()
	{
		// Every field is a primitive or an immutable String, so assigning them one by one gives a
		// copy that is independent of this item.
		StringValue clone = new StringValue();
		clone.bold = bold;
		clone.backgroundColor = backgroundColor;
		clone.caption = caption;
		clone.count = count;
		clone.hasCalculatedValue = hasCalculatedValue;
		clone.foregroundColor = foregroundColor;
		clone.italic = italic;
		clone.formatIndex = formatIndex;
		clone.strikethrough = strikethrough;
		clone.isUnusedItem = isUnusedItem;
		clone.underline = underline;
		clone.val = val;
		clone.index = index;
		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		// Attributes are written in a fixed order that differs from the order in which parse reads
		// them, and booleans appear only when true, written as 1.
		if (val != null)
		{
			attributes += " v=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}

		if (isUnusedItem)
		{
			attributes += " u=\"1\"";
		}

		if (hasCalculatedValue)
		{
			attributes += " f=\"1\"";
		}

		if (caption != null)
		{
			attributes += " c=\"" + Util.encodeEscapeCharacters(caption) + "\"";
		}

		if (count > -1)
		{
			attributes += " cp=\"" + count + "\"";
		}

		if (formatIndex > -1)
		{
			attributes += " in=\"" + formatIndex + "\"";
		}

		if (backgroundColor != null)
		{
			attributes += " bc=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
		}

		if (foregroundColor != null)
		{
			attributes += " fc=\"" + Util.encodeEscapeCharacters(foregroundColor) + "\"";
		}

		if (italic)
		{
			attributes += " i=\"1\"";
		}

		if (underline)
		{
			attributes += " un=\"1\"";
		}

		if (strikethrough)
		{
			attributes += " st=\"1\"";
		}

		if (bold)
		{
			attributes += " b=\"1\"";
		}

		// Example: with only index set to 4, the result is <s><x v="4"/></s>; with index unset and
		// no attributes, the result is <s></s>.
		String stringValue = "<s" + attributes + ">";

		if (index > Integer.MIN_VALUE)
		{
			stringValue += "<x v=\"" + index + "\"/>"; 
		}

		stringValue += "</s>";
		return stringValue;
	}

	public boolean isBold()
	{
		return bold;
	}

	public void setBold(boolean bold)
	{
		this.bold = bold;
	}

	public String getBackgroundColor()
	{
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	public String getCaption()
	{
		return caption;
	}

	public void setCaption(String caption)
	{
		this.caption = caption;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public boolean hasCalculatedValue()
	{
		return hasCalculatedValue;
	}

	public void setCalculatedValue(boolean hasCalculatedValue)
	{
		this.hasCalculatedValue = hasCalculatedValue;
	}

	public String getForegroundColor()
	{
		return foregroundColor;
	}

	public void setForegroundColor(String foregroundColor)
	{
		this.foregroundColor = foregroundColor;
	}

	public boolean isItalic()
	{
		return italic;
	}

	public void setItalic(boolean italic)
	{
		this.italic = italic;
	}

	public int getFormatIndex()
	{
		return formatIndex;
	}

	public void setFormatIndex(int formatIndex)
	{
		this.formatIndex = formatIndex;
	}

	public boolean isStrikethrough()
	{
		return strikethrough;
	}

	public void setStrikethrough(boolean strikethrough)
	{
		this.strikethrough = strikethrough;
	}

	public boolean isUnusedItem()
	{
		return isUnusedItem;
	}

	public void setUnusedItem(boolean isUnusedItem)
	{
		this.isUnusedItem = isUnusedItem;
	}

	public boolean isUnderline()
	{
		return underline;
	}

	public void setUnderline(boolean underline)
	{
		this.underline = underline;
	}

	public String getValue()
	{
		return val;
	}

	public void setValue(String value)
	{
		this.val = value;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}
}
