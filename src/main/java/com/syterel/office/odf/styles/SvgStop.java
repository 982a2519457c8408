/*
 * Reads and writes an svg:stop element. Offset, colour and opacity are taken as raw attribute
 * strings from the start tag, and the reader is moved to the matching end tag. toString writes
 * back each non-null value, escaped, in a self-closing tag.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * An svg:stop of a gradient: its offset, colour and opacity, kept as written.
 */
public class SvgStop
{
	private String offset;
	private String color;
	private String opacity;

	public SvgStop()
	{
	}

	SvgStop(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "stop";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0";

		// Values are stored as text without parsing, so an offset such as "50%" is written back
		// exactly as read.
		offset = reader.get().getAttributeValue(startNamespaceURI, "offset");
		color = reader.get().getAttributeValue(startNamespaceURI, "stop-color");
		opacity = reader.get().getAttributeValue(startNamespaceURI, "stop-opacity");

		while (true)
		{
			// Only the svg:stop end tag ends the loop; any content inside the element is passed
			// over.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	public SvgStop clone()
	{
		SvgStop clone = new SvgStop();

		clone.offset = offset;
		clone.color = color;
		clone.opacity = opacity;

		return clone;
	}

	public String toString()
	{
		String attributes = "";

		if (offset != null)
		{
			attributes += " svg:offset=\"" + Util.encodeEscapeCharacters(offset) + "\"";
		}

		if (color != null)
		{
			attributes += " svg:stop-color=\"" + Util.encodeEscapeCharacters(color) + "\"";
		}

		if (opacity != null)
		{
			attributes += " svg:stop-opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
		}

		return "<svg:stop" + attributes + "/>";
	}
}
