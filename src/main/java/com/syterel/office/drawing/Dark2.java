/*
 * Parses an a:dk2 element into the colorChoice inherited from Color, can deep-copy it, and
 * serialises it back as an a:dk2 element around that color's own markup. Reading starts at the dk2
 * start tag and steps through events until the dk2 end tag. Each recognised color child (hslClr,
 * prstClr, schemeClr, scrgbClr, srgbClr, sysClr) is passed to its matching class.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Dark2 extends Color 
{
	public Dark2()
	{
		
	}
	
	public Dark2(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * A child that is not one of the six color names is stepped over event by event. Only the
	 * closing dk2 tag in the DrawingML main namespace ends the loop.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String localName = "dk2";
		
		while (true) 
		{
			// Later color children replace earlier ones, so the last one in the stream is kept.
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

			// Tested after the dispatch so the event left by a child constructor is checked too
			// before next() is called.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
	             break;
			}

			reader.get().next();
		}
	}
	
	public Dark2 clone()
	{
		Dark2 clone = new Dark2();
		
		// A Dark2 with no color gives a copy whose colorChoice is also null, instead of failing on
		// a null dereference.
		if(colorChoice != null)
		{
			clone.colorChoice = colorChoice.clone();
		}
		
		return clone;
	}
	
	public String toString()
	{	
		String stringValue = "<a:dk2>";
		
		// An unset color yields <a:dk2></a:dk2>.
		if(colorChoice != null)
		{
			stringValue += colorChoice.toString();
		}
		
		stringValue += "</a:dk2>";
		
		return stringValue;
	}
}
