/*
 * Holds a c:multiLvlStrCache element as an ordered list of Level objects plus a declared point
 * count, parsed from XML or built through getLevels and setPointCount. parse appends each lvl
 * child in document order and reads ptCount from its val attribute. toString writes ptCount first
 * and then the levels in list order, and clone clones each Level into a new list.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class MultiLevelStringCache
{
	private List<Level> levels = new ArrayList<Level>();
	/**
	 * -1 marks a missing ptCount, which toString then omits; the value is kept apart from
	 * levels.size() and never recomputed from it.
	 */
	private int pointCount = -1;

	public MultiLevelStringCache()
	{

	}

	MultiLevelStringCache(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "multiLvlStrCache";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lvl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				Level level = new Level(reader);
				levels.add(level);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ptCount") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					// Non-numeric text throws NumberFormatException out of parse, while zero is
					// kept and written back as val="0".
					pointCount = Integer.parseInt(val);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}

	}
	
	public MultiLevelStringCache clone()
	{
		MultiLevelStringCache multiLevelStringCache = new MultiLevelStringCache();

		for (Level level : levels)
		{
			multiLevelStringCache.levels.add(level.clone());
		}

		multiLevelStringCache.pointCount = this.pointCount;

		return multiLevelStringCache;
	}

	public String toString()
	{
		String tmp = "<c:multiLvlStrCache>";

		if (pointCount > -1)
		{
			tmp += "<c:ptCount val=\"" + pointCount + "\" />";
		}

		for (int i = 0; i < levels.size(); i++)
		{
			tmp += levels.get(i).toString();
		}

		tmp += "</c:multiLvlStrCache>";

		return tmp;
	}
	
	/**
	 * Returns the internal list itself, so callers add or remove levels through it.
	 */
	public List<Level> getLevels()
	{
		return levels;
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
