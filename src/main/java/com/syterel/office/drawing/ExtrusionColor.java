/*
 * Represents a DrawingML extrusionClr element whose one colour is held in the colorChoice field
 * inherited from Color. The stream constructor walks the element's events, builds the matching
 * colour class for each of the six recognised colour children in the DrawingML main namespace, and
 * stops at the extrusionClr end tag. clone and toString then copy or write that single colour.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ExtrusionColor extends Color
{
	public ExtrusionColor()
	{

	}

	public ExtrusionColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startTagLocalName = "extrusionClr";

		// If more than one colour child appears, each assignment replaces the one before, so the
		// last one read is kept; unrecognised children are stepped over.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new HslColor(reader);
			}			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new PresetColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SchemeColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// scrgbClr maps to RgbColor and srgbClr maps to RgbHexColor; the two names differ
				// by one letter, so keep each paired with its own class.
				colorChoice = new RgbColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbHexColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SystemColor(reader);
			}

			// The end tag is matched only in the DrawingML main namespace, unlike Extension, which
			// matches the namespace of its own start tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals(startTagLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	public ExtrusionColor clone()
	{
		ExtrusionColor clone = new ExtrusionColor();
        
		// A null colour stays null in the copy; otherwise the colour is cloned, so the copy and
		// this instance do not share one colour object.
		if (colorChoice != null)
		{
			clone.colorChoice = colorChoice.clone();
		}
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		// The open and close tags are written even when there is no colour, giving an empty
		// <a:extrusionClr></a:extrusionClr>.
		String stringValue = "<a:extrusionClr>";

		if (colorChoice != null)
		{
			stringValue = stringValue + colorChoice.toString();
		}
		
		stringValue = stringValue + "</a:extrusionClr>";
		
		return stringValue;
	}
}
