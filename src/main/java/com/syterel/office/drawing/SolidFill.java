/*
 * Reads a DrawingML solidFill element into a single colour choice and serialises it again, serving
 * as one IFill implementation. The public reader constructor runs parse, which moves through the
 * stream until the solidFill end tag in the DrawingML main namespace and builds HslColor,
 * PresetColor, SchemeColor, RgbColor, RgbHexColor or SystemColor for the matching child. clone
 * deep-copies the colour, and toString emits a:solidFill around it.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class SolidFill implements IFill
{
	/*
		Child Elements
		_______________
		hslClr
		prstClr
		schemeClr
		scrgbClr
		srgbClr
		sysClr
	*/
	
	private ColorChoice colorChoice;
	
	public SolidFill()
	{
		
	}

	public SolidFill(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{		
		parse(xmlReader);
	}
	
	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		// The loop ends only at an end tag with this local name in the DrawingML main namespace.
		String elementName = "solidFill";
		
		while (true)
		{
			// If more than one colour child is present, later ones replace earlier ones, so only
			// the last survives.
			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("hslClr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new HslColor(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("prstClr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new PresetColor(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("schemeClr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SchemeColor(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("scrgbClr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbColor(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("srgbClr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbHexColor(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("sysClr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SystemColor(xmlReader);
			}
		
			// Tested on every pass, even after a child branch ran, so an end tag left current by a
			// child constructor is still seen.
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(elementName) && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			// Sole place the stream moves forward; any element not matched above is passed over.
			xmlReader.get().next();
		}
	}
		
	/**
	 * The colour is copied by calling its clone, so the new fill does not share this fill's
	 * ColorChoice object.
	 */
	public SolidFill clone()
	{
		SolidFill solidFill = new SolidFill();

		if (this.colorChoice != null)
		{
			solidFill.colorChoice = this.colorChoice.clone();
		}

		return solidFill;
	}

	/**
	 * With no colour set the output is the empty pair <a:solidFill></a:solidFill>.
	 */
	public String toString()
	{
		String xmlString = "<a:solidFill>";

		if (this.colorChoice != null)
		{
			xmlString += this.colorChoice.toString();
		}

		xmlString += "</a:solidFill>";

		return xmlString;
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
