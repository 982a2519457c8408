package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * A style:footnote-sep element, the line above the footnotes of a page. It is kept whole, with
 * its width, colour and distances, so it is written back as it was read.
 */
public class FootnoteSeparator
{
	private RawXmlElement element;

	FootnoteSeparator(InternalXMLStreamReader reader) throws XMLStreamException
	{
		element = RawXmlElement.read(reader.get());
	}

	private FootnoteSeparator()
	{
	}

	public FootnoteSeparator clone()
	{
		FootnoteSeparator clone = new FootnoteSeparator();

		clone.element = element.clone();

		return clone;
	}

	public String toString()
	{
		return element.getOuterXml();
	}
}
