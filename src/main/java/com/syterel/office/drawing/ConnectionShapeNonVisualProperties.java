/*
 * Holds the nvCxnSpPr element of a connector, pairing the general cNvPr properties with the
 * connection-specific cNvCxnSpPr part. Both parts are created at construction and only ever
 * replaced by freshly parsed objects, so they are never null, and clone and toString use them
 * without checks.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class ConnectionShapeNonVisualProperties
{
	private ConnectionShapeNonVisualDrawingProperties nonVisualDrawingProperties = new ConnectionShapeNonVisualDrawingProperties();
	private NonVisualDrawingProperties nonVisualProperties = new NonVisualDrawingProperties();
	
	public ConnectionShapeNonVisualProperties()
	{
		
	}

	ConnectionShapeNonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Expects the reader on the nvCxnSpPr start tag; a child that is absent keeps its default
	 * empty object.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "nvCxnSpPr";
		
		//a:nvCxnSpPr
		
		while (true)
		{	
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvCxnSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.nonVisualDrawingProperties = new ConnectionShapeNonVisualDrawingProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.nonVisualProperties = new NonVisualDrawingProperties(reader);
			}
		
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public ConnectionShapeNonVisualProperties clone()
	{
		ConnectionShapeNonVisualProperties clone = new ConnectionShapeNonVisualProperties();
		
		clone.nonVisualDrawingProperties = nonVisualDrawingProperties.clone();
		clone.nonVisualProperties = nonVisualProperties.clone();
		
		return clone;
	}	
	
	@Override
	public String toString()
	{
		String stringValue = "<a:nvCxnSpPr>";
		
		// cNvPr is written before cNvCxnSpPr, whatever order the input used.
		String nonVisualPropertiesString = nonVisualProperties.toString();
		stringValue += nonVisualPropertiesString;
		
		String nonVisualDrawingPropertiesString = nonVisualDrawingProperties.toString();
		stringValue += nonVisualDrawingPropertiesString;	
		
		stringValue += "</a:nvCxnSpPr>";
		
		return stringValue;
	}
	
	/**
	 * Matches only the exact text <a:nvCxnSpPr></a:nvCxnSpPr>; a null argument throws
	 * NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<a:nvCxnSpPr></a:nvCxnSpPr>"))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns the live part, so changes made through it, such as ConnectionShape's locking and
	 * connection setters, alter this object and its later output.
	 */
	ConnectionShapeNonVisualDrawingProperties getNonVisualDrawingProperties()
	{
		return nonVisualDrawingProperties;
	}
	
	NonVisualDrawingProperties getNonVisualProperties()
	{
		return nonVisualProperties;
	}
}
