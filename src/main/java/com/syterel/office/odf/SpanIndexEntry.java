/*
 * Holds the fixed text and style name of a text:index-entry-span element, read from the reader and
 * written back with both escaped. parse reads the attribute first, then the text content, which
 * ends the element.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * The text:index-entry-span element. Fixed text in an index entry template.
 */
public class SpanIndexEntry implements ITableOfContentsEntryTemplateContent, IIllustrationIndexEntryTemplateContent
{
	private String val;
	private String styleName;

	public SpanIndexEntry()
	{

	}

	public SpanIndexEntry(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Reads the attributes on the start tag and leaves the reader on the matching end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "index-entry-span";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		// The attribute must be read here, because after getElementText the reader sits on the end
		// tag, where attributes cannot be read.
		styleName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");

		// getElementText collects the text and stops on the end tag, so the loop below exits at
		// once; a child element inside the span makes it throw XMLStreamException.
		val = reader.get().getElementText();

		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace)))
		{
			reader.get().next();
		}
	}

	/**
	 * Copies every attribute.
	 */
	@Override
	public SpanIndexEntry clone()
	{
		SpanIndexEntry clone = new SpanIndexEntry();

		clone.val = val;
		clone.styleName = styleName;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (styleName != null)
		{
			attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(styleName) + "\"";
		}

		String result = "<text:index-entry-span" + attributes + ">";

		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		return result + "</text:index-entry-span>";
	}
}
