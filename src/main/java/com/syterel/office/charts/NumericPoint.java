/*
 * Represents one point of cached chart data: an index, an optional format code and a value kept as
 * text. Parsing reads idx and formatCode from the pt start tag, then takes the text of its v child
 * up to the closing pt tag. toString writes the same shape back as c:pt, leaving out unset parts.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class NumericPoint
{
	/**
	 * -1 marks an unset index; toString omits idx while it stays negative.
	 */
	private int index = -1;
	private String format;
	private String val;

	public NumericPoint()
	{

	}

	public NumericPoint(int index, String value)
	{
		this.index = index;
		this.val = value;
	}

	NumericPoint(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String pt = "pt";

		// Attributes must be read now, while the reader is still on the pt start tag, before the
		// loop moves it.
		format = reader.get().getAttributeValue(null, "formatCode");
		String idx = reader.get().getAttributeValue(null, "idx");

		// An absent or empty idx keeps -1; a non-numeric one makes Integer.parseInt throw
		// NumberFormatException.
		if (idx != null && idx.length() > 0)
		{
			index = Integer.parseInt(idx);
		}

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("v") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				val = reader.get().getElementText();
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(pt) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * All three fields are immutable or primitive, so copying them gives an independent point.
	 */
	public NumericPoint clone()
	{
		NumericPoint copy = new NumericPoint();
		copy.format = this.format;
		copy.index = this.index;
		copy.val = this.val;

		return copy;
	}

	public String toString()
	{
		String attributes = "";

		// Index 0 is written because 0 > -1; new NumericPoint(0, "12.5") yields idx="0" and a c:v
		// child holding its value.
		if (index > -1)
		{
			attributes += " idx=\"" + index + "\"";
		}

		if (format != null)
		{
			attributes += " formatCode=\"" + Util.encodeEscapeCharacters(format) + "\"";
		}

		String xml = "<c:pt" + attributes + ">";

		if (val != null)
		{
			xml += "<c:v>" + Util.encodeEscapeCharacters(val) + "</c:v>";
		}

		xml += "</c:pt>";

		return xml;
	}
	
	public int getIndex()
	{
		return index;
	}
	
	public void setIndex(int value)
	{
		this.index = value;
	}

	public String getFormat()
	{
		return format;
	}

	public void setFormat(String value)
	{
		this.format = value;
	}

	public String getValue()
	{
		return val;
	}

	public void setValue(String value)
	{
		this.val = value;
	}
}
