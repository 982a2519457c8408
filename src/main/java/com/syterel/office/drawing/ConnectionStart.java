/*
 * Holds the id and idx attributes of an a:stCxn element read from a StAX stream. It can clone them
 * and write them back as a self-closing a:stCxn tag. A value of -1 in either field means the
 * attribute was absent, and it is then left out on output.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ConnectionStart 
{
	private int id = -1;
	private int index = -1;
	
	public ConnectionStart()
	{
		
	}
	
	public ConnectionStart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * The reader must be on the stCxn start element, because attributes are read from the current
	 * event. The loop then skips any content up to the matching end tag in the DrawingML main
	 * namespace.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String localName = "stCxn";
		
		String idAttribute = reader.get().getAttributeValue(null, "id");
		String indexAttribute = reader.get().getAttributeValue(null, "idx");
		
		// An absent or empty attribute keeps -1, and a non-numeric one makes Integer.parseInt
		// throw NumberFormatException.
		if(idAttribute != null && idAttribute.length() > 0)
		{
			id = Integer.parseInt(idAttribute);
		}
		
		if(indexAttribute != null && indexAttribute.length() > 0)
		{
			index = Integer.parseInt(indexAttribute);
		}
		
		while (true) 
		{			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
	             break;
			}

			reader.get().next();
		}
	}
	
	public ConnectionStart clone()
	{
		ConnectionStart clone = new ConnectionStart();
		clone.id = id;
		clone.index = index;
		
		return clone;
	}
	
	public String toString()
	{	
		String attributes = "";
		
		// Example: id 3 and index -1 give <a:stCxn id="3"/>.
		if(id > -1)
		{
			attributes += " id=\"" + id + "\"";
		}
		
		if(index > -1)
		{
			attributes += " idx=\"" + index + "\"";
		}
		
		return "<a:stCxn" + attributes + "/>";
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
