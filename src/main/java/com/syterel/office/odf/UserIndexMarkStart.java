/*
 * Models the start of a user index entry's text: id, outline level and index name, all kept as the
 * strings read. The reader constructor needs a reader on the start tag, reads the three attributes
 * first and then moves to the matching end tag; the no-argument constructor leaves them null. The
 * id is stored as given, and nothing here checks that an end mark shares it.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * The text:user-index-mark-start element. Starts the text of a user index entry.
 */
public class UserIndexMarkStart implements IParagraphContent
{
	private String id;
	private String outlineLevel;
	private String indexName;
	private IContentElement parent;

	public UserIndexMarkStart()
	{

	}

	public UserIndexMarkStart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Reads the attributes on the start tag and leaves the reader on the matching end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "user-index-mark-start";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "id");
		outlineLevel = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "outline-level");
		indexName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-name");

		// Any child content is passed over and not kept; the loop stops only on an end tag
		// matching both name and text namespace.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace)))
		{
			reader.get().next();
		}
	}

	@Override
	public java.util.List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public IContentElement getParent()
	{
		return parent;
	}

	@Override
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}

	/**
	 * Copies every attribute but the parent.
	 */
	@Override
	public UserIndexMarkStart clone()
	{
		UserIndexMarkStart clone = new UserIndexMarkStart();

		clone.id = id;
		clone.outlineLevel = outlineLevel;
		clone.indexName = indexName;

		return clone;
	}

	@Override
	public String toString()
	{
		// Non-null attributes follow in the order id, outline-level, index-name: id "u1" and level
		// "2" give <text:user-index-mark-start text:id="u1" text:outline-level="2"/>.
		String attributes = "";

		if (id != null)
		{
			attributes += " text:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (outlineLevel != null)
		{
			attributes += " text:outline-level=\"" + Util.encodeEscapeCharacters(outlineLevel) + "\"";
		}

		if (indexName != null)
		{
			attributes += " text:index-name=\"" + Util.encodeEscapeCharacters(indexName) + "\"";
		}

		return "<text:user-index-mark-start" + attributes + "/>";
	}
}
