/*
 * Models a c:strLit element. The reader constructor gathers c:pt children as StringPoints and
 * records the stated c:ptCount. clone copies both deeply, and toString writes them back. The
 * stored count is kept apart from the list and never checked against it.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class StringLiteral
{
	private List<StringPoint> stringPoints = new ArrayList<StringPoint>();
	/**
	 * -1 means no count; the value is written as read or set and is not recomputed from
	 * stringPoints, so it can differ from the list size.
	 */
	private int pointCount;
	
	public StringLiteral()
	{
		pointCount = -1;
	}
	
	StringLiteral(InternalXMLStreamReader reader) throws XMLStreamException
	{
		pointCount = -1;
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "strLit";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				StringPoint newStringPoint = new StringPoint(reader);
				stringPoints.add(newStringPoint);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ptCount") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String attributeValue = reader.get().getAttributeValue(null, "val");

				if (attributeValue != null && attributeValue.length() > 0)
				{
					// Integer.parseInt throws NumberFormatException on non-numeric text; an empty
					// or missing val leaves the count at -1.
					pointCount = Integer.parseInt(attributeValue);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public StringLiteral clone()
	{
		StringLiteral newStringLiteral = new StringLiteral();
		
		for (StringPoint currentStringPoint : stringPoints)
		{
			newStringLiteral.stringPoints.add(currentStringPoint.clone());
		}
		
		newStringLiteral.pointCount = pointCount;
		
		return newStringLiteral;
	}

	@Override
	public String toString()
	{
		String xml = "<c:strLit>";

		// A count of 0 is still written; only values below 0 are omitted. Unlike StringCache,
		// which writes the list size, this writes the stored value, so a literal with 2 points and
		// pointCount 5 emits val="5".
		if (pointCount > -1)
		{
			xml += "<c:ptCount val=\"" + pointCount + "\" />";
		}

		for (int i = 0; i < stringPoints.size(); i++)
		{
			xml += stringPoints.get(i).toString();
		}
		
		xml += "</c:strLit>";

		return xml;
	}

	/**
	 * Returns the live list, so points added here are cloned and serialized along with the rest.
	 */
	public List<StringPoint> getStringPoints()
	{
		return stringPoints;
	}

	public int getPointCount()
	{
		return pointCount;
	}

	public void setPointCount(int pointCount)
	{
		this.pointCount = pointCount;
	}
}
