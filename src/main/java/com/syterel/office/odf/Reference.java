/*
 * Reads a text:reference-ref element into its target name, display format and element text, and
 * writes it back as markup through toString. The reader constructor runs parse once and leaves the
 * reader on the element's end tag. clone copies the three values but not the parent link, so a
 * clone starts detached.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * The text:reference-ref element. A reference to a reference mark, shown in the given format.
 */
public class Reference implements IParagraphContent
{
	private String val;
	private String refName;
	/**
	 * NONE stands for an absent reference-format attribute, and toString leaves the attribute out
	 * in that case.
	 */
	private ReferenceFormat referenceFormat = ReferenceFormat.NONE;
	private IContentElement parent;

	public Reference()
	{

	}

	public Reference(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Reads the attributes on the start tag and leaves the reader on the matching end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "reference-ref";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		refName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "ref-name");
		String referenceFormatAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "reference-format");

		// An absent or empty attribute keeps NONE instead of being handed to EnumUtil.
		if (referenceFormatAttribute != null && referenceFormatAttribute.length() > 0)
		{
			referenceFormat = EnumUtil.parseReferenceFormat(referenceFormatAttribute);
		}

		// getElementText collects the text and, as StAX defines it, moves the reader to this
		// element's end tag, so the loop below normally stops at once.
		val = reader.get().getElementText();

		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace)))
		{
			reader.get().next();
		}
	}

	@Override
	public java.util.List<IContentElement> getContentElements()
	{
		// A reference has no child content, so each call returns a new empty list.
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
	public Reference clone()
	{
		Reference clone = new Reference();

		clone.val = val;
		clone.refName = refName;
		clone.referenceFormat = referenceFormat;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (refName != null)
		{
			attributes += " text:ref-name=\"" + Util.encodeEscapeCharacters(refName) + "\"";
		}

		if (referenceFormat != ReferenceFormat.NONE)
		{
			attributes += " text:reference-format=\"" + EnumUtil.parseReferenceFormat(referenceFormat) + "\"";
		}

		String result = "<text:reference-ref" + attributes + ">";

		// The text is escaped on write, and a null value writes an empty element.
		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		return result + "</text:reference-ref>";
	}
}
