package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * A text:ruby: its base is inline content, and its ruby text is plain text shown beside the base.
 */
public class Ruby implements IParagraphContent
{
	private java.util.List<IParagraphContent> content = new ArrayList<IParagraphContent>();
	private String style;
	private String rubyText;
	private String rubyTextStyle;
	private IContentElement parent;

	public Ruby()
	{

	}

	public Ruby(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Expects the reader on the text:ruby start tag and leaves it on the matching end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "ruby";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		style = reader.get().getAttributeValue(startNamespaceURI, "style-name");

		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)))
		{
			if (reader.get().isStartElement() && startNamespaceURI.equals(reader.get().getNamespaceURI()) && "ruby-base".equals(reader.get().getLocalName()))
			{
				content = Paragraph.parse(reader, "ruby-base", startNamespaceURI);
			}
			else if (reader.get().isStartElement() && startNamespaceURI.equals(reader.get().getNamespaceURI()) && "ruby-text".equals(reader.get().getLocalName()))
			{
				rubyTextStyle = reader.get().getAttributeValue(startNamespaceURI, "style-name");
				rubyText = reader.get().getElementText();
			}

			reader.get().next();
		}
	}

	/**
	 * Lists the base content depth-first and sets this ruby as the parent of each direct child.
	 */
	@Override
	public java.util.List<IContentElement> getContentElements()
	{
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();

		for (IParagraphContent element : content)
		{
			element.setParent(this);
			elements.add(element);
			elements.addAll(element.getContentElements());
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
	 * The base content is cloned item by item. The parent is not copied.
	 */
	@Override
	public Ruby clone()
	{
		Ruby clone = new Ruby();

		for (IParagraphContent element : content)
		{
			clone.content.add(element.clone());
		}

		clone.style = style;
		clone.rubyText = rubyText;
		clone.rubyTextStyle = rubyTextStyle;

		return clone;
	}

	@Override
	public String toString()
	{
		String stringValue = "<text:ruby" + (style != null ? " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"" : "") + "><text:ruby-base>";

		for (IParagraphContent element : content)
		{
			stringValue += element.toString();
		}

		stringValue += "</text:ruby-base><text:ruby-text" + (rubyTextStyle != null ? " text:style-name=\"" + Util.encodeEscapeCharacters(rubyTextStyle) + "\"" : "") + ">";

		if (rubyText != null)
		{
			stringValue += Util.encodeEscapeCharacters(rubyText);
		}

		return stringValue + "</text:ruby-text></text:ruby>";
	}

	/**
	 * Returns the live list of the base content.
	 */
	public java.util.List<IParagraphContent> getContent()
	{
		return content;
	}
}
