/*
 * Holds the id and idx attributes of an a:endCxn element. It reads them from a stream reader
 * positioned on that element and writes them back as a self-closing tag. Both values start at -1,
 * which toString treats as unset and leaves out of the output.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ConnectionEnd
{
	private int id = -1;
	private int index = -1;
		
	public ConnectionEnd()
	{
		
	}
	
	public ConnectionEnd(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Expects the reader on the a:endCxn start tag; a non-numeric id or idx makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "endCxn";
		
		//a:endCxn
		
		String idAttribute = reader.get().getAttributeValue(null, "id");
		String indexAttribute = reader.get().getAttributeValue(null, "idx");
		
		if (idAttribute != null && idAttribute.length() > 0)
		{
			id = Integer.parseInt(idAttribute);
		}
		
		if (indexAttribute != null && indexAttribute.length() > 0)
		{
			index = Integer.parseInt(indexAttribute);
		}
		
		// Skips any content so the reader ends on this element's own end tag, leaving the caller's
		// loop to advance past it.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
		{
			reader.get().next();
		}	
	}
	
	@Override
	public ConnectionEnd clone()
	{
		ConnectionEnd clone = new ConnectionEnd();
		
		clone.id = id;
		clone.index = index;
		
		return clone;
	}	
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		// Only non-negative values are written: an end with id 3 and idx -1 prints as <a:endCxn
		// id="3"/>.
		if (this.id > -1)
		{
			attributes += " id=\"" + id + "\"";
		}
		
		if (this.index > -1)
		{
			attributes += " idx=\"" + index + "\"";
		}
		
		return "<a:endCxn" + attributes + "/>";
	}	
	
	public int getID()
	{
		return id;
	}

	public void setID(int id)
	{
		this.id = id;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}
	
	
}
