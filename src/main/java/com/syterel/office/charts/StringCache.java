/*
 * Holds the cached string points of a c:strCache element, reading each c:pt child into a
 * StringPoint, deep-copying them in clone and writing them back in toString.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class StringCache
{
	/**
	 * Never null; points stay in document order, and getStringPoints exposes this same list.
	 */
	private List<StringPoint> stringPoints = new ArrayList<StringPoint>();
	
	public StringCache()
	{
		
	}
	
	StringCache(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "strCache";

		while (true)
		{
			// c:ptCount and any other child are not stored here; the count is rebuilt from the
			// list on output.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				StringPoint newStringPoint = new StringPoint(reader);
				stringPoints.add(newStringPoint);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public StringCache clone()
	{
		StringCache newStringCache = new StringCache();
		
		for (StringPoint currentStringPoint : stringPoints)
		{
			newStringCache.stringPoints.add(currentStringPoint.clone());
		}
		
		return newStringCache;
	}

	@Override
	public String toString()
	{
		String xml = "<c:strCache>";

		// ptCount is derived from the list size, so three points give val="3", and an empty cache
		// writes no ptCount at all.
		if (stringPoints.size() > 0)
		{
			xml += "<c:ptCount val=\"" + stringPoints.size() + "\" />";
		}

		for (int i = 0; i < stringPoints.size(); i++)
		{
			xml += stringPoints.get(i).toString();
		}
		
		xml += "</c:strCache>";

		return xml;
	}

	public List<StringPoint> getStringPoints()
	{
		return stringPoints;
	}
}
