/*
 * Holds one error item that is read from or written as an e element. It keeps the error text in v,
 * a caption, a count, calculated and unused flags, a format index, bold, italic, underline and
 * strikethrough flags, background and foreground colours, and an index from a child x element.
 * Parsing copies the string attributes as they are. Flags go through
 * SpreadsheetEnumUtil.parseBoolean and numbers through Integer.parseInt, and parsing then scans to
 * the matching end tag. toString rebuilds the element in its own fixed attribute order, writing
 * each attribute only when it differs from its default.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class ErrorValue extends ItemValue
{
	private boolean bold;
	private String backgroundColor;
	private String caption;
	/**
	 * -1 means cp was absent, and toString writes cp only when count is above -1.
	 */
	private int count = -1;
	private boolean hasCalculatedValue;
	private String foregroundColor;
	private boolean italic;
	/**
	 * -1 means the in attribute was absent, and it is written back only when above -1.
	 */
	private int formatIndex = -1;
	private boolean strikethrough;
	private boolean isUnusedItem;
	private boolean underline;
	/**
	 * Kept as raw attribute text and escaped only on output. null means v is omitted.
	 */
	private String val;
	/**
	 * Integer.MIN_VALUE means no x child was read.
	 */
	private int index = Integer.MIN_VALUE;

	public ErrorValue()
	{

	}

	ErrorValue(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must be on the e start element, and it ends on the matching e end tag. The string
	 * attributes c, bc, fc and v are stored even when empty, so toString writes an empty string
	 * back. Flags and numbers treat an empty string as absent.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "e";

		caption = reader.get().getAttributeValue(null, "c");
		backgroundColor = reader.get().getAttributeValue(null, "bc");
		foregroundColor = reader.get().getAttributeValue(null, "fc");
		val = reader.get().getAttributeValue(null, "v");
		String boldString = reader.get().getAttributeValue(null, "b");
		String countString = reader.get().getAttributeValue(null, "cp");
		String hasCalculatedValueString = reader.get().getAttributeValue(null, "f");
		String italicString = reader.get().getAttributeValue(null, "i");
		String formatIndexString = reader.get().getAttributeValue(null, "in");
		String strikethroughString = reader.get().getAttributeValue(null, "st");
		String isUnusedItemString = reader.get().getAttributeValue(null, "u");
		String underlineString = reader.get().getAttributeValue(null, "un");

		if (boldString != null && boldString.length() > 0)
		{
			bold = SpreadsheetEnumUtil.parseBoolean(boldString);
		}

		if (countString != null && countString.length() > 0)
		{
			count = Integer.parseInt(countString);
		}

		if (hasCalculatedValueString != null && hasCalculatedValueString.length() > 0)
		{
			hasCalculatedValue = SpreadsheetEnumUtil.parseBoolean(hasCalculatedValueString);
		}

		if (italicString != null && italicString.length() > 0)
		{
			italic = SpreadsheetEnumUtil.parseBoolean(italicString);
		}

		if (formatIndexString != null && formatIndexString.length() > 0)
		{
			formatIndex = Integer.parseInt(formatIndexString);
		}

		if (strikethroughString != null && strikethroughString.length() > 0)
		{
			strikethrough = SpreadsheetEnumUtil.parseBoolean(strikethroughString);
		}

		if (isUnusedItemString != null && isUnusedItemString.length() > 0)
		{
			isUnusedItem = SpreadsheetEnumUtil.parseBoolean(isUnusedItemString);
		}

		if (underlineString != null && underlineString.length() > 0)
		{
			underline = SpreadsheetEnumUtil.parseBoolean(underlineString);
		}

		// The first pass checks the e start element, which cannot match x. A later x child
		// overwrites index, so the last one wins.
		while (true)
		{
			if (reader.get().isStartElement())
			{
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
				{
					if (reader.get().getLocalName().equals("x") && reader.get().getNamespaceURI().equals(Util.S))
					{
						String indexString = reader.get().getAttributeValue(null, "v");

						if (indexString != null && indexString.length() > 0)
						{
							index = Integer.parseInt(indexString);
						}
					}
				}
			}

			if (reader.get().isEndElement())
			{
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
				{
					if (reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
					{
						break;
					}
				}
			}

			reader.get().next();
		}
	}

	@Override
	public ErrorValue clone()
	{
		ErrorValue copy = new ErrorValue();

		copy.bold = this.bold;
		copy.backgroundColor = this.backgroundColor;
		copy.caption = this.caption;
		copy.count = this.count;
		copy.hasCalculatedValue = this.hasCalculatedValue;
		copy.foregroundColor = this.foregroundColor;
		copy.italic = this.italic;
		copy.formatIndex = this.formatIndex;
		copy.strikethrough = this.strikethrough;
		copy.isUnusedItem = this.isUnusedItem;
		copy.underline = this.underline;
		copy.val = this.val;
		copy.index = this.index;

		return copy;
	}

	@Override
	public String toString()
	{
		String str = "";

		// Attributes are written in the order v, u, f, c, cp, in, bc, fc, i, un, st, b, which
		// differs from the read order. Flags appear only as 1, so a false flag and an absent one
		// give the same output. Example: bold true, count 2 and a value set give <e v="..." cp="2"
		// b="1"></e>.
		if (val != null)
		{
			str += " v=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}

		if (isUnusedItem)
		{
			str += " u=\"1\"";
		}

		if (hasCalculatedValue)
		{
			str += " f=\"1\"";
		}

		if (caption != null)
		{
			str += " c=\"" + Util.encodeEscapeCharacters(caption) + "\"";
		}

		if (count > -1)
		{
			str += " cp=\"" + count + "\"";
		}

		if (formatIndex > -1)
		{
			str += " in=\"" + formatIndex + "\"";
		}

		// Colours are escaped but otherwise passed through unchecked. An empty string still yields
		// bc="".
		if (backgroundColor != null)
		{
			str += " bc=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
		}

		if (foregroundColor != null)
		{
			str += " fc=\"" + Util.encodeEscapeCharacters(foregroundColor) + "\"";
		}

		if (italic)
		{
			str += " i=\"1\"";
		}

		if (underline)
		{
			str += " un=\"1\"";
		}

		if (strikethrough)
		{
			str += " st=\"1\"";
		}

		if (bold)
		{
			str += " b=\"1\"";
		}

		// The close tag is always explicit, and the x child is written only when an index was set.
		String value = "<e" + str + ">";

		if (index > Integer.MIN_VALUE)
		{
			value += "<x v=\"" + index + "\"/>";
		}

		value += "</e>";

		return value;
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
		return this.val;
	}

	public void setValue(String val)
	{
		this.val = val;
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
