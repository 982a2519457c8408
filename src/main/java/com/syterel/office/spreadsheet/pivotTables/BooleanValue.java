/*
 * Holds one boolean item that is read from or written as a `b` element. It keeps the value, an
 * optional caption, a count, calculated and unused flags, and an index taken from a child `x`
 * element. The reader constructor parses the attributes of the current start element, then walks
 * the events up to the matching end tag. toString rebuilds the element and leaves out every
 * attribute still at its default, so anything absent on input is also absent on output.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class BooleanValue extends ItemValue
{
	private String caption;
	/**
	 * -1 marks the cp attribute as absent. toString writes cp only when count is above -1, so a
	 * count of 0 is still written.
	 */
	private int count = -1;
	private boolean hasCalculatedValue;
	private boolean isUnusedItem;
	private boolean val;
	/**
	 * Integer.MIN_VALUE marks that no child x element was seen. Any other value, negative ones
	 * included, is written back as an x child.
	 */
	private int index = Integer.MIN_VALUE;

	public BooleanValue()
	{

	}

	public BooleanValue(boolean value)
	{
		this.val = value;
	}

	BooleanValue(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must sit on the b start element, because the attributes are read from the current
	 * event. It returns with the reader on the matching b end tag, not past it. Missing or empty
	 * attributes keep the field defaults. A non-numeric cp or x value makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "b";

		caption = reader.get().getAttributeValue(null, "c");
		String countString = reader.get().getAttributeValue(null, "cp");
		String hasCalculatedValueString = reader.get().getAttributeValue(null, "f");
		String isUnusedItemString = reader.get().getAttributeValue(null, "u");
		String valString = reader.get().getAttributeValue(null, "v");

		if (countString != null && countString.length() > 0)
		{
			count = Integer.parseInt(countString);
		}

		if (hasCalculatedValueString != null && hasCalculatedValueString.length() > 0)
		{
			hasCalculatedValue = SpreadsheetEnumUtil.parseBoolean(hasCalculatedValueString);
		}

		if (isUnusedItemString != null && isUnusedItemString.length() > 0)
		{
			isUnusedItem = SpreadsheetEnumUtil.parseBoolean(isUnusedItemString);
		}

		if (valString != null && valString.length() > 0)
		{
			val = SpreadsheetEnumUtil.parseBoolean(valString);
		}

		// The first pass tests the b start element itself, which never matches x. If several x
		// children occur, the last one's v wins.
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
	public BooleanValue clone()
	{
		BooleanValue copy = new BooleanValue();

		copy.caption = this.caption;
		copy.count = this.count;
		copy.hasCalculatedValue = this.hasCalculatedValue;
		copy.isUnusedItem = this.isUnusedItem;
		copy.val = this.val;
		copy.index = this.index;

		return copy;
	}

	@Override
	public String toString()
	{
		String str = "";

		// v is always written, as 1 or 0, while u and f appear only when true. Example: val true,
		// count 3 and index 2 give <b v="1" cp="3"><x v="2"/></b>.
		if (val)
		{
			str += " v=\"1\"";
		}
		else
		{
			str += " v=\"0\"";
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

		String value = "<b" + str + ">";

		if (index > Integer.MIN_VALUE)
		{
			value += "<x v=\"" + index + "\"/>";
		}

		value += "</b>";

		return value;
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

	public boolean isUnusedItem()
	{
		return isUnusedItem;
	}

	public void setUnusedItem(boolean isUnusedItem)
	{
		this.isUnusedItem = isUnusedItem;
	}

	public boolean getValue()
	{
		return this.val;
	}

	public void setValue(boolean val)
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
