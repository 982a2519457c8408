/*
 * Models a text:table-of-content element. The stream-reader constructor fills in the name, style
 * and protection attributes plus the source and index-body children, and toString writes the same
 * element back as XML text. clone builds a detached deep copy. Only the index body is exposed
 * through getContentElements, and that method also stamps this object as the index body's parent.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.styles.IHeaderFooterContent;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class TableOfContents implements ITextContent, IHeaderFooterContent {

	private String name;
	private String style;
	private boolean protectedContent;
	private String protectionKey;

	private TableOfContentsSource source;
	private IndexBody indexBody;
	private IContentElement parent;

	public TableOfContents()
	{

	}

	/**
	 * Expects the reader on the table-of-content start element, because attributes are read from
	 * the current event before any call to next; it returns with the reader left on the matching
	 * end element.
	 */
	public TableOfContents(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	 
		final String ELEMENT_NAME = "table-of-content";
		final String NAMESPACE_URI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		String value = null;

		name = reader.get().getAttributeValue(NAMESPACE_URI, "name");
		style = reader.get().getAttributeValue(NAMESPACE_URI, "style-name");
		protectionKey = reader.get().getAttributeValue(NAMESPACE_URI, "protection-key");

		// An absent or empty protected attribute leaves the flag false, which is also the value
		// toString omits.
		if ((value = reader.get().getAttributeValue(NAMESPACE_URI, "protected")) != null && value.length() > 0)
		{
			protectedContent = Util.parseBoolean(value);
		}

		// Starts on the start element itself and moves one event at a time; unrecognised elements
		// are passed over, and a repeated source or index-body child replaces the earlier one.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-of-content-source") && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				source = new TableOfContentsSource(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-body") && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				indexBody = new IndexBody(reader);
			}

			// Not chained to the branches above, so after a child constructor it tests whatever
			// event that constructor stopped on; only the closing table-of-content tag in the text
			// namespace ends the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(ELEMENT_NAME) && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Builds a fresh list on each call: the index body first, then its flattened content elements;
	 * the source is never included, and with no index body the list is empty.
	 */
	public java.util.List<IContentElement> getContentElements()
	{
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();

		if (indexBody != null)
		{
			// Re-linking on every call also covers an index body set through setIndexBody or
			// produced by clone, neither of which sets a parent.
			indexBody.setParent(this);
			elements.add(indexBody);
			elements.addAll(indexBody.getContentElements());
		}

		return elements;
	}

	public IContentElement getParent()
	{
		return parent;
	}

	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}

	@Override
	public TableOfContents clone()
	{
		// The copy gets cloned children but no parent, so it stays detached until setParent is
		// called.
		TableOfContents copy = new TableOfContents();
		copy.name = name;
		copy.style = style;
		copy.protectedContent = protectedContent;
		copy.protectionKey = protectionKey;

		if (source != null)
		{
			copy.source = source.clone();
		}

		if (indexBody != null)
		{
			copy.indexBody = indexBody.clone();
		}

		return copy;
	}

	@Override
	public String toString()
	{
		String prefix = "";

		if (name != null)
		{
			prefix += " text:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (style != null)
		{
			prefix += " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		if (protectedContent)
		{
			prefix += " text:protected=\"true\"";
		}

		if (protectionKey != null)
		{
			prefix += " text:protection-key=\"" + Util.encodeEscapeCharacters(protectionKey) + "\"";
		}

		// Children are written source first, then index body, whatever their order in the parsed
		// input.
		String result = "<text:table-of-content" + prefix + ">";

		if (source != null)
		{
			result = result + source.toString();
		}

		if (indexBody != null)
		{
			result = result + indexBody.toString();
		}

		result = result + "</text:table-of-content>";

		return result;
	}

	public TableOfContentsSource getSource() 
	{
		return source;
	}

	public void setSource(TableOfContentsSource source)
	{
		this.source = source;
	}

	public IndexBody getIndexBody()
	{
		return indexBody;
	}

	public void setIndexBody(IndexBody indexBody)
	{
		this.indexBody = indexBody;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public boolean isProtected() {
		return protectedContent;
	}

	public void setProtected(boolean isProtected) {
		this.protectedContent = isProtected;
	}

	public String getProtectionKey() {
		return protectionKey;
	}

	public void setProtectionKey(String protectionKey) {
		this.protectionKey = protectionKey;
	}

	public IContentElement clone_3() {
		return clone();
	}

}
