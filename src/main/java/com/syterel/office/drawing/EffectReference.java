/*
 * Represents a DrawingML effectRef element: an idx attribute plus at most one color child. It is
 * parsed from a streaming reader, copied by clone and written back by toString as an a:effectRef
 * element. Parsing reads idx from the current event, so the reader must be on the effectRef start
 * element; it then scans forward to the matching end tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class EffectReference 
{
	private ColorChoice colorChoice;
	/**
	 * -1 marks idx as absent; toString writes idx only for values above -1, so 0 is written but
	 * any negative value is left out.
	 */
	private int styleMatrixIndex = -1;
	
	public EffectReference()
	{
		
	}
	
	public EffectReference(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String attValue = reader.get().getAttributeValue(null, "idx");
		
		// A missing or empty idx keeps -1. Otherwise Integer.parseInt is used, so idx="3" gives 3
		// and a non-numeric value throws NumberFormatException.
		if (attValue != null && attValue.length() > 0) 
		{
			styleMatrixIndex = Integer.parseInt(attValue);
		}
		// Only one color is kept: each recognised color start element replaces the previous one,
		// so with two colors the later one wins.
		while(true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new HslColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new PresetColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SchemeColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbHexColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SystemColor(reader);
			}
			
			// This check is not chained with the color branches, so the event a color constructor
			// leaves the reader on is also checked for the effectRef end tag before next is
			// called. The reader is left on that tag.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				return;
			}
			
			reader.get().next();
		}
	}
	
	public EffectReference clone()
	{
		EffectReference copy = new EffectReference();
		
		// The color is copied through its own clone method, and the index is copied as a plain
		// int.
		if(colorChoice != null)
		{
			copy.colorChoice = colorChoice.clone();
		}
		
		copy.styleMatrixIndex = styleMatrixIndex;
		
		return copy;
	}
	
	public String toString() 
	{
		String attsStr = "";

		// With index 2 and a color set, the output is a:effectRef with idx="2", then the color's
		// own toString, then the closing tag.
		if (styleMatrixIndex > -1) 
		{
			attsStr += " idx=\"" + styleMatrixIndex + "\"";
		}

		String outputString = "<a:effectRef" + attsStr + ">";

		if (colorChoice != null) 
		{
			outputString += colorChoice.toString();
		}

		outputString += "</a:effectRef>";

		return outputString;
	}

	public ColorChoice getColorChoice() 
	{
		return colorChoice;
	}

	public void setColorChoice(ColorChoice value) 
	{
		colorChoice = value;
	}

	public int getStyleMatrixIndex() 
	{
		return styleMatrixIndex;
	}

	public void setStyleMatrixIndex(int value) 
	{
		styleMatrixIndex = value;
	}
}
