package com.syterel.office.spreadsheet.externalLinks;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Holds one cached row of an external sheet: its number and its cells, each with a reference, a
 * type and a value kept as read.
 */
public class ExternalRow
{
	/**
	 * -1 means no r attribute.
	 */
	private int index = -1;
	/**
	 * Parallel lists, one entry per cell; a null entry means the attribute or value is absent.
	 */
	private List<String> cellReferences = new ArrayList<String>();
	private List<String> cellTypes = new ArrayList<String>();
	private List<String> cellValues = new ArrayList<String>();

	public ExternalRow()
	{

	}

	ExternalRow(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must sit on the row start element. Reading stops on the matching end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "row";

		String indexAttribute = reader.get().getAttributeValue(null, "r");

		if (indexAttribute != null && indexAttribute.length() > 0)
		{
			index = Integer.parseInt(indexAttribute);
		}

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cell") && reader.get().getNamespaceURI().equals(Util.S))
			{
				cellReferences.add(reader.get().getAttributeValue(null, "r"));
				cellTypes.add(reader.get().getAttributeValue(null, "t"));
				cellValues.add(null);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("v") && reader.get().getNamespaceURI().equals(Util.S) && cellValues.size() > 0)
			{
				cellValues.set(cellValues.size() - 1, reader.get().getElementText());
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	public ExternalRow clone()
	{
		ExternalRow clone = new ExternalRow();
		clone.index = this.index;
		clone.cellReferences.addAll(this.cellReferences);
		clone.cellTypes.addAll(this.cellTypes);
		clone.cellValues.addAll(this.cellValues);

		return clone;
	}

	public String toString()
	{
		StringBuilder stringValue = new StringBuilder();

		stringValue.append(index > -1 ? "<row r=\"" + index + "\">" : "<row>");

		for (int i = 0; i < cellReferences.size(); i++)
		{
			String attributes = "";

			if (cellReferences.get(i) != null)
			{
				attributes = attributes + " r=\"" + Util.encodeEscapeCharacters(cellReferences.get(i)) + "\"";
			}

			if (cellTypes.get(i) != null)
			{
				attributes = attributes + " t=\"" + Util.encodeEscapeCharacters(cellTypes.get(i)) + "\"";
			}

			if (cellValues.get(i) != null)
			{
				stringValue.append("<cell" + attributes + "><v>" + Util.encodeEscapeCharacters(cellValues.get(i)) + "</v></cell>");
			}
			else
			{
				stringValue.append("<cell" + attributes + "/>");
			}
		}

		stringValue.append("</row>");

		return stringValue.toString();
	}
}
