/*
 * Models a text:toc-mark element as a leaf paragraph item. The reader constructor copies the
 * string-value and outline-level attributes from the start tag, then skips to the matching end
 * tag. clone copies both attributes but not the parent, and toString writes them back as a
 * self-closing tag.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * The text:toc-mark element. A table of contents entry at a point; string-value is the entry text.
 */
public class TableOfContentsMark implements IParagraphContent
{
	private String stringValue;
	private String outlineLevel;
	private IContentElement parent;

	public TableOfContentsMark()
	{

	}

	public TableOfContentsMark(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Reads the attributes on the start tag and leaves the reader on the matching end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "toc-mark";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		stringValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "string-value");
		outlineLevel = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "outline-level");

		// The loop stops only on an end tag whose local name and namespace both match, so anything
		// nested inside the mark is skipped unread.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace)))
		{
			reader.get().next();
		}
	}

	@Override
	public java.util.List<IContentElement> getContentElements()
	{
		// A new empty list is returned on each call, because a mark has no children.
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
	public TableOfContentsMark clone()
	{
		TableOfContentsMark clone = new TableOfContentsMark();

		clone.stringValue = stringValue;
		clone.outlineLevel = outlineLevel;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		// Null attributes are left out, so a mark read without either attribute prints as
		// <text:toc-mark/>.
		if (stringValue != null)
		{
			attributes += " text:string-value=\"" + Util.encodeEscapeCharacters(stringValue) + "\"";
		}

		if (outlineLevel != null)
		{
			attributes += " text:outline-level=\"" + Util.encodeEscapeCharacters(outlineLevel) + "\"";
		}

		return "<text:toc-mark" + attributes + "/>";
	}
}
