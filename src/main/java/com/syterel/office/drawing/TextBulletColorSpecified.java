/*
 * Reads and writes a DrawingML bullet color element, buClr, holding one explicit color child. The
 * reader constructor walks the stream event by event until the closing buClr tag, and hands each
 * recognized color start tag to the matching color type's constructor. toString writes the wrapper
 * back around the stored color's own markup, and clone copies that color through its own clone
 * method.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class TextBulletColorSpecified extends TextBulletColor
{
	/**
	 * Null until a color child is parsed or set; when null, toString writes an empty buClr pair
	 * and clone leaves the copy's color null.
	 */
	private ColorChoice colorChoice;

	public TextBulletColorSpecified()
	{

	}	
	
	/**
	 * Expects the reader on the buClr start tag and returns with it on the matching end tag, so
	 * the caller advances past it.
	 */
	TextBulletColorSpecified(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String startLocalName = "buClr";
		
		while(true)
		{	
			// Six element names are checked, all in the DrawingML main namespace; when several
			// color children appear, each replaces the previous one, so the last one wins.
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
			
			// This is not an else branch: after a color constructor returns, the same event is
			// checked again here, and any end tag other than buClr falls through to next().
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}

	public TextBulletColorSpecified clone()
	{
		TextBulletColorSpecified clone = new TextBulletColorSpecified();

		if (this.colorChoice != null)
		{
			clone.colorChoice = this.colorChoice.clone();
		}

		return clone;
	}

	public String toString()
	{
		String stringValue = "<a:buClr>";
		
		if(colorChoice != null)
		{
			stringValue = stringValue + colorChoice.toString();
		}
		
		stringValue = stringValue + "</a:buClr>";

		return stringValue;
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
