package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * The text:index-entry-page-number element. The page number in an index entry template.
 */
public class PageNumberIndexEntry implements ITableOfContentsEntryTemplateContent, IIllustrationIndexEntryTemplateContent
{
	private String styleName;

	public PageNumberIndexEntry()
	{

	}

	public PageNumberIndexEntry(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Reads the attributes on the start tag and leaves the reader on the matching end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "index-entry-page-number";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		styleName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");

		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace)))
		{
			reader.get().next();
		}
	}

	/**
	 * Copies every attribute.
	 */
	@Override
	public PageNumberIndexEntry clone()
	{
		PageNumberIndexEntry clone = new PageNumberIndexEntry();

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

		return "<text:index-entry-page-number" + attributes + "/>";
	}
}
