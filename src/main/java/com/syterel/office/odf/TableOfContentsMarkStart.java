/*
 * Models a table of contents mark start, read from XML and written back as an empty element. The
 * reader constructor takes the id and outline level off the start tag, so it must be handed a
 * reader positioned there; the no-argument constructor leaves both null. The parent link comes
 * only from setParent and never reaches the output.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * The text:toc-mark-start element. Starts the text of a table of contents entry.
 */
public class TableOfContentsMarkStart implements IParagraphContent
{
	private String id;
	private String outlineLevel;
	private IContentElement parent;

	public TableOfContentsMarkStart()
	{

	}

	public TableOfContentsMarkStart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Reads the attributes on the start tag and leaves the reader on the matching end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "toc-mark-start";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "id");
		outlineLevel = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "outline-level");

		// Steps through events until this element's own end tag in the text namespace, so any
		// child content is passed over and lost. An empty tag still yields a separate end event,
		// so there one next call is enough.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace)))
		{
			reader.get().next();
		}
	}

	@Override
	public java.util.List<IContentElement> getContentElements()
	{
		// A new empty list on every call, so adding to it changes nothing.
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
	public TableOfContentsMarkStart clone()
	{
		TableOfContentsMarkStart clone = new TableOfContentsMarkStart();

		clone.id = id;
		clone.outlineLevel = outlineLevel;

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

		if (outlineLevel != null)
		{
			attributes += " text:outline-level=\"" + Util.encodeEscapeCharacters(outlineLevel) + "\"";
		}

		// Attributes are written only when non-null, id before outline level: id "m1" and level
		// "2" give <text:toc-mark-start text:id="m1" text:outline-level="2"/>.
		return "<text:toc-mark-start" + attributes + "/>";
	}
}
