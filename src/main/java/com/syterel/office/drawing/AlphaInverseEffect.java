/*
 * Models a DrawingML a:alphaInv element that holds at most one color. Parsing starts with the
 * reader on the start element and walks events until the matching end element. Each recognized
 * color start element is handed to a color class that parses that color's own subtree. toString
 * nests the stored color's XML inside a:alphaInv tags, and clone copies the color through its own
 * clone.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class AlphaInverseEffect 
{
	/**
	 * Holds any of the six color kinds parsed below. Null means no recognized color was found, and
	 * toString then writes an empty a:alphaInv pair.
	 */
	private ColorChoice colorChoice;
	
	public AlphaInverseEffect()
	{
		
	}
	
	AlphaInverseEffect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "alphaInv";
		
		while (true)
		{
			// Each branch passes the reader to a color constructor that consumes the child's
			// subtree, so elements nested inside the color are never tested here. If several color
			// children appear, the last one read replaces the earlier ones.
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
				// scrgbClr maps to RgbColor, while srgbClr below maps to RgbHexColor.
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
			
			// This test is not an else branch, so it also checks the event a color parser left the
			// reader on. That event is the child's own end element, which does not match
			// a:alphaInv, so the loop carries on.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public AlphaInverseEffect clone()
	{
		AlphaInverseEffect copy = new AlphaInverseEffect();
		
		if (colorChoice != null)
		{
			copy.colorChoice = colorChoice.clone();
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		String xml = "<a:alphaInv>";
		
		if (colorChoice != null)
		{
			xml = xml + colorChoice.toString();
		}
			
		xml = xml + "</a:alphaInv>";
		
		return xml;
	}

	public ColorChoice getColorChoice() 
	{
		return colorChoice;
	}

	public void setColorChoice(ColorChoice colorChoice) 
	{
		this.colorChoice = colorChoice;
	}
}
