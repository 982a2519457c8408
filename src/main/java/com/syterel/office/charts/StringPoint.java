/*
 * Represents one c:pt point: an index taken from its idx attribute plus the text of its c:v child,
 * parsed from a reader, copied by clone and written back by toString.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class StringPoint
{
	/**
	 * -1 means no idx; toString then writes a bare c:pt tag without the attribute.
	 */
	private int index;
	private String val;
	
	public StringPoint()
	{
		index = -1;
	}
	
	public StringPoint(int index, String value)
	{
		this.index = index;
		val = value;
	}
	
	StringPoint(InternalXMLStreamReader reader) throws XMLStreamException
	{
		index = -1;
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "pt";

		// The idx attribute is read before the loop, so the reader must already be on the c:pt
		// start element when this constructor is called.
		String indexAttribute = reader.get().getAttributeValue(null, "idx");

		if (indexAttribute != null && indexAttribute.length() > 0)
		{
			index = Integer.parseInt(indexAttribute);
		}
		
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("v") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// getElementText reads the text and leaves the reader on the c:v end tag, which
				// fails the c:pt end check below and is then stepped past.
				val = reader.get().getElementText();
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public StringPoint clone()
	{
		StringPoint newStringPoint = new StringPoint();
		newStringPoint.index = index;
		newStringPoint.val = val;
		
		return newStringPoint;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (index > -1)
		{
			attributes += " idx=\"" + index + "\"";
		}
		
		String xml = "<c:pt" + attributes + ">";
		
		// A null value writes an empty c:pt, while an empty string still writes c:v; the text goes
		// through Util.encodeEscapeCharacters before being embedded.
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

	public void setIndex(int index)
	{
		this.index = index;
	}

	public String getValue()
	{
		return val;
	}

	public void setValue(String value)
	{
		val = value;
	}
}
