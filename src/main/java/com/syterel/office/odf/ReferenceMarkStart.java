package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * The text:reference-mark-start element. Starts a named range that references can point to.
 */
public class ReferenceMarkStart implements RangeReference
{
	private String name;
	private IContentElement parent;

	public ReferenceMarkStart()
	{

	}

	public ReferenceMarkStart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Reads the attributes on the start tag and leaves the reader on the matching end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "reference-mark-start";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");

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
	public ReferenceMarkStart clone()
	{
		ReferenceMarkStart clone = new ReferenceMarkStart();

		clone.name = name;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (name != null)
		{
			attributes += " text:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		return "<text:reference-mark-start" + attributes + "/>";
	}
}
