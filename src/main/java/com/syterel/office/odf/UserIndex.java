/*
 * Holds a user index read from XML: name, style, protection flag and key, the index source as raw
 * XML and an IndexBody of entries. Parsing takes the attributes off the start tag, then walks
 * child events to the matching end tag, capturing the source and body and passing over any other
 * child. getContentElements exposes only the body, so the source is reached by nothing but
 * toString.
 */
package com.syterel.office.odf;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.styles.IHeaderFooterContent;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * A text:user-index: an index of the user index marks. Its text:user-index-source is kept as read
 * and written back unchanged; its index body holds the generated entries.
 */
public class UserIndex implements ITextContent, IHeaderFooterContent
{
	private String name;
	private String style;
	/**
	 * False unless a non-empty text:protected attribute parses as true through Util.parseBoolean.
	 */
	private boolean isProtected;
	private String protectionKey;
	private RawXmlElement source;
	private IndexBody indexBody;

	private IContentElement parent;

	public UserIndex()
	{

	}

	/**
	 * Expects the reader on the text:user-index start element. On return it is on the matching
	 * end element.
	 */
	public UserIndex(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "user-index";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		name = reader.get().getAttributeValue(startNamespaceURI, "name");
		style = reader.get().getAttributeValue(startNamespaceURI, "style-name");
		protectionKey = reader.get().getAttributeValue(startNamespaceURI, "protection-key");

		String isProtectedAttribute = reader.get().getAttributeValue(startNamespaceURI, "protected");

		if (isProtectedAttribute != null && isProtectedAttribute.length() > 0)
		{
			isProtected = Util.parseBoolean(isProtectedAttribute);
		}

		// Runs until the text:user-index end tag in the text namespace; children matched by both
		// name and namespace go to their readers, and every other event is stepped over.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)))
		{
			// A second source or body in the same element replaces the first, since each is a
			// plain assignment.
			if (reader.get().isStartElement() && startNamespaceURI.equals(reader.get().getNamespaceURI()) && "user-index-source".equals(reader.get().getLocalName()))
			{
				source = RawXmlElement.read(reader.get());
			}
			else if (reader.get().isStartElement() && startNamespaceURI.equals(reader.get().getNamespaceURI()) && "index-body".equals(reader.get().getLocalName()))
			{
				indexBody = new IndexBody(reader);
			}

			// Advances one event after each test, including after a child reader returns, so the
			// loop never tests the same event twice.
			reader.get().next();
		}
	}

	@Override
	public java.util.List<IContentElement> getContentElements()
	{
		// Empty when there is no body; otherwise the body itself followed by whatever it reports
		// as its own elements, in a new list each call.
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();

		if (indexBody != null)
		{
			elements.add(indexBody);
			elements.addAll(indexBody.getContentElements());
		}

		return elements;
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
	 * The body is cloned; the source snapshot is immutable and shared. The parent is not copied.
	 */
	@Override
	public UserIndex clone()
	{
		UserIndex clone = new UserIndex();

		clone.name = name;
		clone.style = style;
		clone.isProtected = isProtected;
		clone.protectionKey = protectionKey;
		clone.source = source;

		if (indexBody != null)
		{
			clone.indexBody = indexBody.clone();
		}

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

		if (style != null)
		{
			attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		// Only true is written, so a parsed text:protected="false" is dropped on output, which
		// reads back as the same false default.
		if (isProtected)
		{
			attributes += " text:protected=\"true\"";
		}

		if (protectionKey != null)
		{
			attributes += " text:protection-key=\"" + Util.encodeEscapeCharacters(protectionKey) + "\"";
		}

		// Children are written source first, then body, whatever order they had when read.
		String stringValue = "<text:user-index" + attributes + ">";

		if (source != null)
		{
			stringValue += source.getOuterXml();
		}

		if (indexBody != null)
		{
			stringValue += indexBody.toString();
		}

		return stringValue + "</text:user-index>";
	}
}
