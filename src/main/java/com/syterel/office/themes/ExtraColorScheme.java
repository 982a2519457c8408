/*
 * Pairs a color map with a color scheme as one extra color scheme entry. The package-private
 * constructor reads both from a StAX stream that sits on an extraClrScheme start tag, clone
 * replaces each part with its own clone, and toString writes them back as an a:extraClrScheme
 * element. Either part may be null, and it is then left out of the output.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ExtraColorScheme
{
	private ColorMap colorMap;
	private ColorScheme colorScheme;
	
	public ExtraColorScheme()
	{
		
	}
	
	ExtraColorScheme(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		parse(xmlStreamReader);
	}
	
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
        String elementName = "extraClrScheme";

        // Child elements in the DrawingML main namespace get the shared reader and everything else
        // is skipped; only the extraClrScheme end tag stops the loop. A repeated child overwrites
        // the earlier one.
        while (true)
        {
            if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("clrMap") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorMap = new ColorMap(xmlStreamReader);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("clrScheme") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorScheme = new ColorScheme(xmlStreamReader);
            }
            
            if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(elementName) && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            xmlStreamReader.get().next();
        }
	}
	
	/**
	 * Each non-null part is replaced by its own clone(); a null part stays null in the copy.
	 */
	public ExtraColorScheme clone()
	{
		ExtraColorScheme copy = new ExtraColorScheme();
		
		if (colorMap != null)
		{
			copy.colorMap = colorMap.clone();
		}
		if (colorScheme != null)
		{
			copy.colorScheme = colorScheme.clone();
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		// The scheme is always written before the map, whatever their order in the input, and the
		// a prefix is left for an enclosing element to bind.
		String outerXml = "<a:extraClrScheme>";
		
		if (colorScheme != null)
		{
			outerXml = outerXml + colorScheme.toString();
		}
		if (colorMap != null)
		{
			outerXml = outerXml + colorMap.toString();
		}
		
		outerXml = outerXml + "</a:extraClrScheme>";
		
		return outerXml;
	}

	public ColorMap getColorMap() 
	{
		return colorMap;
	}

	public void setColorMap(ColorMap colorMap) 
	{
		this.colorMap = colorMap;
	}

	public ColorScheme getColorScheme() 
	{
		return colorScheme;
	}

	public void setColorScheme(ColorScheme colorScheme) 
	{
		this.colorScheme = colorScheme;
	}
}
