/*
 * Holds a c:numCache element as an optional format code and an ordered list of NumericPoint
 * values. parse collects each pt child in document order and takes formatCode as element text.
 * toString writes formatCode, then a point count, then the points, and clone clones each point
 * into a new list.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class NumberCache
{
	private List<NumericPoint> numericPoints = new ArrayList<NumericPoint>();
	private String format;

	public NumberCache()
	{

	}

	NumberCache(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "numCache";

		while (true)
		{
			// There is no ptCount branch here, so any count in the input is skipped and toString
			// derives it from the list instead.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				NumericPoint numericPoint = new NumericPoint(reader);
				numericPoints.add(numericPoint);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formatCode") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				format = reader.get().getElementText();
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}

	}

	public NumberCache clone()
	{
		NumberCache numberCache = new NumberCache();
		numberCache.format = this.format;
		
		for (NumericPoint numericPoint : numericPoints)
		{
			numberCache.numericPoints.add(numericPoint.clone());
		}

		return numberCache;
	}

	public String toString()
	{
		String tmp = "<c:numCache>";

		if (format != null)
		{
			tmp += "<c:formatCode>" + Util.encodeEscapeCharacters(format) + "</c:formatCode>";
		}
		
		// The count is numericPoints.size(), so three points give <c:ptCount val="3" />, and an
		// empty list writes no ptCount at all.
		if (numericPoints.size() > 0)
		{
			tmp += "<c:ptCount val=\"" + numericPoints.size() + "\" />";
		}

		for (int i = 0; i < numericPoints.size(); i++)
		{
			tmp += numericPoints.get(i).toString();
		}

		tmp += "</c:numCache>";

		return tmp;
	}

	/**
	 * Returns the live list, so points added through it change both the written count and the
	 * point list.
	 */
	public List<NumericPoint> getNumericPoints()
	{
		return numericPoints;
	}

	public String getFormat()
	{
		return format;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}
}
