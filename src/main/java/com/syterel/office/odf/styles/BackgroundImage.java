package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * A style:background-image element. It is kept whole, with its attributes and any embedded
 * office:binary-data, so it is written back as it was read.
 */
public class BackgroundImage
{
	private RawXmlElement element;

	BackgroundImage(InternalXMLStreamReader reader) throws XMLStreamException
	{
		element = RawXmlElement.read(reader.get());
	}

	private BackgroundImage()
	{
	}

	public BackgroundImage clone()
	{
		BackgroundImage clone = new BackgroundImage();

		clone.element = element.clone();

		return clone;
	}

	public String toString()
	{
		return element.getOuterXml();
	}
}
