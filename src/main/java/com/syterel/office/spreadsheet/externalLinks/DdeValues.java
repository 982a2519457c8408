/*
 * Reads and writes a values element: optional rows and cols counts plus a sequence of value
 * entries, each with a type and optional text. parse fills two parallel lists in document order,
 * and toString and clone walk them by the same index, so entry i of types always belongs to entry
 * i of values.
 */
package com.syterel.office.spreadsheet.externalLinks;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * The cached values of a linked item: a rows by columns table of typed values.
 */
public class DdeValues
{
	/**
	 * -1 means the attribute is absent.
	 */
	private int rows = -1;
	private int columns = -1;
	/**
	 * Parallel lists, one entry per value element.
	 */
	private List<DdeValueType> types = new ArrayList<DdeValueType>();
	private List<String> values = new ArrayList<String>();

	public DdeValues()
	{

	}

	DdeValues(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must sit on the values start element. Reading stops on the matching end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "values";

		String rowsAttribute = reader.get().getAttributeValue(null, "rows");
		String columnsAttribute = reader.get().getAttributeValue(null, "cols");

		if (rowsAttribute != null && rowsAttribute.length() > 0)
		{
			// A non-numeric rows or cols attribute makes Integer.parseInt throw
			// NumberFormatException.
			rows = Integer.parseInt(rowsAttribute);
		}

		if (columnsAttribute != null && columnsAttribute.length() > 0)
		{
			columns = Integer.parseInt(columnsAttribute);
		}

		// Each pass tests the current event and then advances, so the start tag itself is seen on
		// the first pass.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("value") && reader.get().getNamespaceURI().equals(Util.S))
			{
				types.add(SpreadsheetEnumUtil.parseDdeValueType(reader.get().getAttributeValue(null, "t")));
				// A null placeholder keeps the lists the same length when a value has no val
				// child; such an entry is later written as an empty value element.
				values.add(null);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("val") && reader.get().getNamespaceURI().equals(Util.S) && values.size() > 0)
			{
				// The text goes to the most recent value; the size check ignores a val seen before
				// any value. getElementText leaves the reader on the val end tag, which the next
				// call then passes.
				values.set(values.size() - 1, reader.get().getElementText());
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	public DdeValues clone()
	{
		DdeValues clone = new DdeValues();
		clone.rows = this.rows;
		clone.columns = this.columns;
		// The copy gets its own lists; the entries themselves are enum constants and strings, so
		// sharing them is harmless.
		clone.types.addAll(this.types);
		clone.values.addAll(this.values);

		return clone;
	}

	public String toString()
	{
		String attributes = "";

		// A count of zero is written; only a negative count is left out.
		if (rows > -1)
		{
			attributes = attributes + " rows=\"" + rows + "\"";
		}

		if (columns > -1)
		{
			attributes = attributes + " cols=\"" + columns + "\"";
		}

		StringBuilder stringValue = new StringBuilder("<values" + attributes + ">");

		for (int i = 0; i < values.size(); i++)
		{
			// For example, a NONE entry with null text is written as a bare value element with no
			// attributes.
			String type = types.get(i) != DdeValueType.NONE ? " t=\"" + SpreadsheetEnumUtil.parseDdeValueType(types.get(i)) + "\"" : "";

			// An empty string is not null, so it still gets an empty val element.
			if (values.get(i) != null)
			{
				stringValue.append("<value" + type + "><val>" + Util.encodeEscapeCharacters(values.get(i)) + "</val></value>");
			}
			else
			{
				stringValue.append("<value" + type + "/>");
			}
		}

		stringValue.append("</values>");

		return stringValue.toString();
	}
}
