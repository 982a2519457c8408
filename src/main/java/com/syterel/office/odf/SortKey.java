/*
 * Reads the key and sort-ascending attributes of a text:sort-key start tag, moves the reader to
 * its end tag, and writes the element back as an empty tag. A key of NONE and a null
 * sort-ascending are left out of the output.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * The text:sort-key element. A sort key of the bibliography.
 */
public class SortKey
{
	private Key key = Key.NONE;
	private String sortAscending;

	public SortKey()
	{

	}

	public SortKey(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Reads the attributes on the start tag and leaves the reader on the matching end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "sort-key";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		String keyAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "key");
		sortAscending = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-ascending");

		// An absent or empty key leaves the default NONE, which toString then omits.
		if (keyAttribute != null && keyAttribute.length() > 0)
		{
			key = EnumUtil.parseKey(keyAttribute);
		}

		// Advances one event at a time until the end tag of text:sort-key in the text namespace,
		// skipping any content inside.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace)))
		{
			reader.get().next();
		}
	}

	/**
	 * Copies every attribute.
	 */
	@Override
	public SortKey clone()
	{
		SortKey clone = new SortKey();

		clone.key = key;
		clone.sortAscending = sortAscending;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (key != Key.NONE)
		{
			attributes += " text:key=\"" + EnumUtil.parseKey(key) + "\"";
		}

		if (sortAscending != null)
		{
			// sort-ascending is kept as the raw string, so the value read is written back
			// unchanged apart from escaping.
			attributes += " text:sort-ascending=\"" + Util.encodeEscapeCharacters(sortAscending) + "\"";
		}

		return "<text:sort-key" + attributes + "/>";
	}
}
