/*
 * Reads an a:contourClr element into the colorChoice inherited from Color, deep-copies it, and
 * writes it back as a:contourClr wrapped around that color's own markup. Parsing walks the stream
 * from the start tag to the matching end tag. Each of six recognised color child elements is
 * handed to its own class's reader-based constructor, and other events are stepped over.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ContourColor extends Color 
{
	public ContourColor()
	{
		
	}
	
	public ContourColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Expects the reader to be on the contourClr start element. The loop advances one event at a
	 * time and stops only at the contourClr end tag in the DrawingML main namespace.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String localName = "contourClr";
		
		while (true) 
		{
			// When several color children appear, each assignment replaces the earlier one, so the
			// last one in the stream is kept.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				colorChoice = new HslColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				colorChoice = new PresetColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				colorChoice = new SchemeColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				colorChoice = new RgbColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				colorChoice = new RgbHexColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				colorChoice = new SystemColor(reader);
			}

			// This check runs after the child dispatch, so the event a child constructor leaves
			// the reader on is also tested before next() moves on.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
	             break;
			}

			reader.get().next();
		}
	}
	
	public ContourColor clone()
	{
		ContourColor clone = new ContourColor();
		
		// Skipping a null color keeps clone from failing on an element that had no color child,
		// and the copy then keeps colorChoice null.
		if(colorChoice != null)
		{
			clone.colorChoice = colorChoice.clone();
		}
		
		return clone;
	}
	
	public String toString()
	{	
		String stringValue = "<a:contourClr>";
		
		// With no color set, the output is the empty pair <a:contourClr></a:contourClr>.
		if(colorChoice != null)
		{
			stringValue += colorChoice.toString();
		}
		
		stringValue += "</a:contourClr>";
		
		return stringValue;
	}
}
