/*
 * Holds one pivot table format entry: an action type, a numeric dxfId and an optional PivotArea,
 * read from a "format" element in the Util.S namespace and written back as that element by
 * toString. Parsing reads the attributes first, then moves the reader forward, handing each nested
 * pivotArea start element to PivotArea, until the closing format element.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class PivotTableFormat 
{
	/**
	 * NONE and -1 mark "not set": toString leaves out the matching attribute.
	 */
	private PivotTableFormatType type = PivotTableFormatType.NONE;
	private int id = -1;
    private PivotArea area;
    
    public PivotTableFormat()
	{
		
	}

	PivotTableFormat(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must be on the format start element. An absent or empty attribute keeps its
	 * default, and a non-numeric dxfId makes Integer.parseInt throw NumberFormatException.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String typeAttribute = reader.get().getAttributeValue(null, "action");
		String idAttribute = reader.get().getAttributeValue(null, "dxfId");

		if (typeAttribute != null && typeAttribute.length() > 0)
		{
			type = SpreadsheetEnumUtil.parsePivotTableFormatType(typeAttribute);
		}

		if (idAttribute != null && idAttribute.length() > 0)
		{
			id = Integer.parseInt(idAttribute);
		}

		while (true)
		{
			// Each pivotArea start element seen replaces area, so only the last one is kept; the
			// end-element check below then runs on whatever event the reader is at once PivotArea
			// returns.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pivotArea") && reader.get().getNamespaceURI().equals(Util.S))
			{
				area = new PivotArea(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("format") && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	public PivotTableFormat clone()
	{
		PivotTableFormat clone = new PivotTableFormat();

		clone.type = this.type;
		clone.id = this.id;

		if (this.area != null)
		{
			// The area goes through its own clone instead of sharing the reference with this
			// object.
			clone.area = this.area.clone();
		}

		return clone;
	}

	public String toString()
	{
		String attributes = "";

		if (type != PivotTableFormatType.NONE)
		{
			attributes += " action=\"" + SpreadsheetEnumUtil.parsePivotTableFormatType(type) + "\"";
		}

		// The test is greater than -1, so an id of 0 is still written; for example type NONE, id 2
		// and no area give <format dxfId="2"></format>.
		if (id > -1)
		{
			attributes += " dxfId=\"" + id + "\"";
		}

		String stringValue = "<format" + attributes + ">";

		if (area != null)
		{
			stringValue += area.toString();
		}

		stringValue += "</format>";

		return stringValue;
	}
	
	public PivotArea getArea()
	{
		return area;
	}

	public void setArea(PivotArea area)
	{
		this.area = area;
	}

	public PivotTableFormatType getType()
	{
		return type;
	}

	public void setType(PivotTableFormatType type)
	{
		this.type = type;
	}

	public int getID()
	{
		return id;
	}

	public void setID(int id)
	{
		this.id = id;
	}
}
