/*
 * Models the end of a user index entry's text, holding only its id as read. The reader constructor
 * takes the id off the start tag and leaves the shared reader on the matching end tag; the
 * no-argument constructor leaves it null. Nothing here ties the id to a start mark.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * The text:user-index-mark-end element. Ends the text of a user index entry.
 */
public class UserIndexMarkEnd implements IParagraphContent
{
	private String id;
	private IContentElement parent;

	public UserIndexMarkEnd()
	{

	}

	public UserIndexMarkEnd(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Reads the attributes on the start tag and leaves the reader on the matching end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "user-index-mark-end";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "id");

		// Child events, if any, are stepped over and dropped until the end tag in the text
		// namespace.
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
	public UserIndexMarkEnd clone()
	{
		UserIndexMarkEnd clone = new UserIndexMarkEnd();

		clone.id = id;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (id != null)
		{
			attributes += " text:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		// Without an id the output is a bare <text:user-index-mark-end/>; with id "u1" it is
		// <text:user-index-mark-end text:id="u1"/>.
		return "<text:user-index-mark-end" + attributes + "/>";
	}
}
