/*
 * Reads the v attribute from the reader's current start element, then advances the shared reader
 * to the matching x end tag so the caller continues after it; clone and toString copy or write the
 * value back as a self-closing element.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * An "x" element whose v attribute carries an integer index.
 */
public class SharedItemIndex extends ItemValue
{
	/**
	 * Integer.MIN_VALUE means unset. Every other value is written, negatives included: -1 gives <x
	 * v="-1"/>, while the default gives <x/>.
	 */
	private int index = Integer.MIN_VALUE;

	public SharedItemIndex()
	{
		
	}

	public SharedItemIndex(int index)
	{
		this.index = index;
	}

	SharedItemIndex(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String indexAttribute = reader.get().getAttributeValue(null, "v");

		// An absent or empty v keeps Integer.MIN_VALUE, while a non-numeric value throws
		// NumberFormatException out of the constructor.
		if (indexAttribute != null && indexAttribute.length() > 0)
		{
			index = Integer.parseInt(indexAttribute);
		}

		// Only an end tag named x in the Util.S namespace stops this loop, so any child content is
		// skipped.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("x") && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	public SharedItemIndex clone()
	{
		SharedItemIndex clone = new SharedItemIndex();

		clone.index = this.index;

		return clone;
	}

	public String toString()
	{
		String attributes = "";

		// Every int except MIN_VALUE passes this test, so index 0 gives <x v="0"/>.
		if (index > Integer.MIN_VALUE)
		{
			attributes += " v=\"" + index + "\"";
		}

		return "<x" + attributes + "/>";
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
