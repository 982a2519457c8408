/*
 * Holds one colour choice read from a DrawingML clrRepl element and writes it back as XML. The
 * reader-taking constructor hands off to parse, which walks the stream from the current event to
 * the matching clrRepl end tag and builds a ColorChoice subtype for whichever of six colour child
 * elements it meets. clone copies the colour through its own clone, and toString wraps the
 * colour's XML in a:clrRepl tags.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class SolidColorReplacement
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
	
	public SolidColorReplacement()
	{
		
	}
	
	/**
	 * Package-private, so only code in this package can build an instance from a stream.
	 */
	SolidColorReplacement(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parse(xmlReader);
	}
	
	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		// Compared together with the DrawingML main namespace, so a clrRepl end tag in another
		// namespace does not stop the loop.
		String elementName = "clrRepl";
		
		while (true)
		{
			// Each branch hands the reader, positioned on the child's start tag, to a colour
			// constructor; if several colour children appear, each overwrites the field and the
			// last one read is kept.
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
		
			// A separate if rather than an else, so the end test also runs on whatever event a
			// child constructor left current.
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(elementName) && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			// The reader advances only here, and the matching end tag is the loop's only normal
			// exit.
			xmlReader.get().next();
		}
	}
	
	/**
	 * A null colour stays null; otherwise the colour is copied through its own clone rather than
	 * shared by reference.
	 */
	public SolidColorReplacement clone()
	{
		SolidColorReplacement solidColorReplacement = new SolidColorReplacement();

		if (this.colorChoice != null)
		{
			solidColorReplacement.colorChoice = this.colorChoice.clone();
		}

		return solidColorReplacement;
	}

	/**
	 * Written with the fixed a: prefix; with no colour the result is the empty pair
	 * <a:clrRepl></a:clrRepl>.
	 */
	public String toString()
	{
		String xmlString = "<a:clrRepl>";

		if (this.colorChoice != null)
		{
			xmlString += this.colorChoice.toString();
		}

		xmlString += "</a:clrRepl>";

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
