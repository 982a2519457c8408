/*
 * Reads a DrawingML duotone element from a streaming XML reader into two color slots, deep-copies
 * them, and writes them back out as an a:duotone element. The parsing constructor walks the stream
 * from the current event to the matching duotone end tag. It hands each recognised color start
 * element to the color class for its kind. clone and toString read only the two slots, which the
 * setters can also fill directly.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class DuotoneEffect 
{
	/**
	 * Holds the first color child met in document order; parse checks whether this is null to
	 * decide which slot a new color goes to.
	 */
	private ColorChoice colorChoice1;
	/**
	 * Holds any color child after the first; with three or more colors each later one overwrites
	 * this slot, so it ends up as the last one.
	 */
	private ColorChoice colorChoice2;
	
	/**
	 * Leaves both slots null; clone starts from this, and toString on it emits an empty duotone
	 * element.
	 */
	public DuotoneEffect()
	{		
		
	}
	
	DuotoneEffect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		// The current event is tested before advancing, so next does not skip either the start
		// event the reader is on when called or the event a color constructor leaves it on.
		while(true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				if(colorChoice1 == null)
				{
					colorChoice1 = new HslColor(reader);
				}
				else
				{
					colorChoice2 = new HslColor(reader);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				if(colorChoice1 == null)
				{
					colorChoice1 = new PresetColor(reader);
				}
				else
				{
					colorChoice2 = new PresetColor(reader);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				if(colorChoice1 == null)
				{
					colorChoice1 = new SchemeColor(reader);
				}
				else
				{
					colorChoice2 = new SchemeColor(reader);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				if(colorChoice1 == null)
				{
					colorChoice1 = new RgbColor(reader);
				}
				else
				{
					colorChoice2 = new RgbColor(reader);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				if(colorChoice1 == null)
				{
					colorChoice1 = new RgbHexColor(reader);
				}
				else
				{
					colorChoice2 = new RgbHexColor(reader);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				if(colorChoice1 == null)
				{
					colorChoice1 = new SystemColor(reader);
				}
				else
				{
					colorChoice2 = new SystemColor(reader);
				}
			}
			
			// This end test runs after the color tests rather than as an else branch, so every
			// event is checked for both. Only a duotone end tag in the drawingml namespace stops
			// the loop; the reader is left on that tag, and elements with other names or
			// namespaces are stepped over.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("duotone") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				return;
			}
			
			reader.get().next();
		}
	}
	
	public DuotoneEffect clone()
	{
		DuotoneEffect copy = new DuotoneEffect();
		
		// Each present color is copied through its own clone method; an empty slot stays null in
		// the copy.
		if(colorChoice1 != null)
		{
			copy.colorChoice1 = colorChoice1.clone();
		}
		
		if(colorChoice2 != null)
		{
			copy.colorChoice2 = colorChoice2.clone();
		}
		
		return copy;
	}
	
	public String toString() 
	{
		String outputString = "<a:duotone>";

		if (colorChoice1 != null) 
		{
			outputString += colorChoice1.toString();
		}
		
		if (colorChoice2 != null) 
		{
			outputString += colorChoice2.toString();
		}

		outputString += "</a:duotone>";

		return outputString;
	}

	public ColorChoice getColorChoice1() 
	{
		return colorChoice1;
	}

	public void setColorChoice1(ColorChoice value) 
	{
		colorChoice1 = value;
	}

	public ColorChoice getColorChoice2() 
	{
		return colorChoice2;
	}

	public void setColorChoice2(ColorChoice value) 
	{
		colorChoice2 = value;
	}
}
