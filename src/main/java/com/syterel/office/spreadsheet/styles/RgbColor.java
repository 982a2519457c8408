/*
 * Keeps the color string from an rgbColor element's rgb attribute. getColor returns it as stored,
 * while toString passes it through Util.argbColor when writing.
 */
package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class RgbColor
{
	private String color;

	public RgbColor()
	{
	}

	RgbColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "rgbColor";
		// Stored as read. If the attribute is absent this is null, and toString writes a bare
		// element.
		color = reader.get().getAttributeValue(null, "rgb");

		// Advances the shared reader to the closing rgbColor tag in the Util.S namespace, skipping
		// anything inside.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public RgbColor clone()
	{
		RgbColor copy = new RgbColor();
		copy.color = this.color;

		return copy;
	}

	@Override
	public String toString()
	{
		String value = "";

		if (color != null)
		{
			value = value + " rgb=\"" + Util.argbColor(color) + "\"";
		}
		
		return "<rgbColor" + value + "/>";
	}

	/**
	 * Retrieves the color.
	 * 
	 * @return The color.
	 */
	public String getColor()
	{
		return color;
	}

	/**
	 * Defines the color.
	 * @param color
	 */
	public void setColor(String color)
	{
		this.color = color;
	}
}
