/*
 * Reads a grid's style name and class from the current stream event, skips any content up to its
 * end tag, and writes the grid back as a self-closing element.
 */
package com.syterel.office.odf.charts;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * A chart:grid of an axis: major or minor grid lines with an optional style name. A grid with no
 * class attribute is a major grid.
 */
public class Grid
{
	private GridType type = GridType.MAJOR;
	private String style;

	public Grid()
	{
	}

	/**
	 * The reader must be on the grid start tag. It returns with the reader on the grid end tag,
	 * not past it.
	 */
	Grid(InternalXMLStreamReader reader) throws XMLStreamException
	{
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "style-name");

		String classAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "class");

		// An empty class attribute keeps the MAJOR default.
		if (classAttribute != null && classAttribute.length() > 0)
		{
			type = EnumUtil.parseGridType(classAttribute);
		}

		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grid") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public Grid clone()
	{
		Grid clone = new Grid();

		clone.type = type;
		clone.style = style;

		return clone;
	}

	public String toString()
	{
		String attributes = "";

		if (style != null)
		{
			attributes += " chart:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		// The class is always written, so a grid read without one gains chart:class on output.
		attributes += " chart:class=\"" + EnumUtil.parseGridType(type) + "\"";

		return "<chart:grid" + attributes + "/>";
	}
}
