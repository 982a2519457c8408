/*
 * Models a DrawingML stretch element, whose only kept child is an optional fillRect. parse scans
 * from the current event to the stretch end tag and hands any fillRect start tag to FillRectangle.
 * clone and toString recurse into that child.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Stretch 
{
	/*
		Child Elements
		______________
		fillRect
	*/
	
	private FillRectangle fillRectangle;
	
	public Stretch()
	{
		
	}
	
	public Stretch(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parse(xmlReader);
	}

	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		String elementName = "stretch";
		
		while (true)
		{
			// If several fillRect children appear, the last one parsed replaces earlier ones.
			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("fillRect") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				fillRectangle = new FillRectangle(xmlReader);
			}
			
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(elementName) && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			xmlReader.get().next();
		}
	}
	
	/**
	 * The fill rectangle is cloned rather than shared; a missing one stays null.
	 */
	public Stretch clone()
	{
		Stretch stretch = new Stretch();

		if (fillRectangle != null)
		{
			stretch.fillRectangle = this.fillRectangle.clone();
		}

		return stretch;
	}

	/**
	 * Always writes an open and close tag, so an empty stretch becomes <a:stretch></a:stretch>.
	 */
	public String toString()
	{
		String xmlString = "<a:stretch>";

		if (fillRectangle != null)
		{
			xmlString += fillRectangle.toString();
		}

		xmlString += "</a:stretch>";

		return xmlString;
	}
	
	public FillRectangle getFillRectangle()
	{
		return fillRectangle;
	}

	public void setFillRectangle(FillRectangle fillRectangle)
	{
		this.fillRectangle = fillRectangle;
	}
}
