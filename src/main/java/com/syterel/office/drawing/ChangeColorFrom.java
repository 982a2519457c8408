/*
 * Wraps the single colour held in a DrawingML clrFrom element. Parsing scans from the current
 * event to the clrFrom end tag and turns whichever of the six colour elements it meets into the
 * inherited colorChoice. toString wraps that colour back in clrFrom tags, and clone deep-copies
 * it.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ChangeColorFrom extends Color
{
	public ChangeColorFrom()
	{

	}

	/**
	 * Package-private, so only code in this package can build one from a reader. Scanning starts
	 * at the reader's current event.
	 */
	ChangeColorFrom(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{			
    	String endLocalName = "clrFrom";
    	
    	while (true)
    	{
		    // Each colour element found replaces any earlier one, so if several appear the last
		    // one wins. scrgbClr and srgbClr map to different classes.
		    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
		    	reader.get().getLocalName().equals("hslClr")  && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
		        colorChoice = new HslColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("prstClr")  && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new PresetColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SchemeColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbColor(reader);
			}
    		else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbHexColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SystemColor(reader);
			}
			
			// Only a clrFrom end tag in the DrawingML namespace stops the scan, and every other
			// event is stepped over.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(endLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
			    break;
			}
			
			reader.get().next();
		}
	}
	
	/**
	 * Only the colour is cloned, so changes to the copy's colour do not reach this object.
	 */
	public ChangeColorFrom clone()
	{
		ChangeColorFrom copy = new ChangeColorFrom();
		
		if(colorChoice != null)
		{
			copy.colorChoice = colorChoice.clone();
		}
		
		return copy;
	}
	
	/**
	 * With no colour set, the result is the empty pair <a:clrFrom></a:clrFrom>.
	 */
	public String toString()
	{	
		String stringValue = "<a:clrFrom>";
		
		if (colorChoice != null)
		{
			stringValue += colorChoice.toString();
		}
					
		stringValue += "</a:clrFrom>";
	
		return stringValue;
	}
}
