/*
 * Holds one date-time item that is read from or written as a `d` element. It keeps a Date value,
 * an optional caption, a count, calculated and unused flags, and an index from a child x element.
 * Parsing converts v with Util.parseDate and walks to the matching end tag. toString converts the
 * value back with Util.toRoundTripTime and omits anything still at its default. A null value,
 * count -1 or index Integer.MIN_VALUE therefore leaves no attribute in the output.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.Date;

import javax.xml.stream.XMLStreamException;

public class DateTimeValue extends ItemValue
{
	private String caption;
	private int count = -1;
	private boolean hasCalculatedValue;
	private boolean isUnusedItem;
	/**
	 * null means there was no v attribute, and toString then writes no v at all.
	 */
	private Date val;
	/**
	 * Integer.MIN_VALUE means no x child was read. Any other value is written as an x child.
	 */
	private int index = Integer.MIN_VALUE;

	public DateTimeValue()
	{

	}

	public DateTimeValue(Date value)
	{
		this.val = value;
	}

	DateTimeValue(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must be on the d start element, and it is left on the matching d end tag. Empty
	 * strings count as absent. A bad number in cp or x throws NumberFormatException.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "d";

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
			// v is the only attribute that is neither a number nor a flag. It becomes a Date
			// through Util.parseDate and is written back through Util.toRoundTripTime.
			val = Util.parseDate(valString);
		}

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
	public DateTimeValue clone()
	{
		DateTimeValue copy = new DateTimeValue();

		copy.caption = this.caption;
		copy.count = this.count;
		copy.hasCalculatedValue = this.hasCalculatedValue;
		copy.isUnusedItem = this.isUnusedItem;
		// This assignment copies the reference, so the clone and the original share one Date
		// object. A change made through setTime on either one shows in both.
		copy.val = this.val;
		copy.index = this.index;

		return copy;
	}

	@Override
	public String toString()
	{
		String str = "";

		if (val != null)
		{
			str += " v=\"" + Util.toRoundTripTime(val) + "\"";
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

		// The element always gets an explicit close tag, even with no x child. Example: a value
		// set, count 0 and no index give <d v="..." cp="0"></d>.
		String value = "<d" + str + ">";

		if (index > Integer.MIN_VALUE)
		{
			value += "<x v=\"" + index + "\"/>";
		}

		value += "</d>";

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

	public Date getValue()
	{
		return this.val;
	}

	public void setValue(Date val)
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
