/*
 * Maps a text:page-variable-set element to fields and back. parse reads active and page-adjust,
 * converts active to a boolean, stores the element text and leaves the reader on the end tag.
 * toString rebuilds the element, and clone copies the three fields.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * A text:page-variable-set field. Sets the page variable. Number, date and name attributes are
 * kept as their raw strings.
 */
public class PageVariableSetField extends Field
{
	private String val;
	/**
	 * Starts true, so a missing or empty active attribute means active. Because of this default,
	 * toString writes the attribute only when the flag is false.
	 */
	private boolean isActive = true;
	private String pageAdjust;

	public PageVariableSetField()
	{

	}

	public PageVariableSetField(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must sit on the start tag. Attributes are read before getElementText, which
	 * leaves the cursor at the end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "page-variable-set";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		String activeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "active");
		pageAdjust = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "page-adjust");

		// Util.parseBoolean runs only on a non-empty value. Otherwise isActive keeps its true
		// default.
		if (activeAttribute != null && activeAttribute.length() > 0)
		{
			isActive = Util.parseBoolean(activeAttribute);
		}

		val = reader.get().getElementText();

		// Usually exits at once, because getElementText stops on the page-variable-set end tag.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if (reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace))
				{
					break;
				}
			}

			reader.get().next();
		}
	}

	@Override
	public java.util.List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	/**
	 * The parent is not copied.
	 */
	@Override
	public PageVariableSetField clone()
	{
		PageVariableSetField clone = new PageVariableSetField();

		clone.val = this.val;
		clone.isActive = this.isActive;
		clone.pageAdjust = this.pageAdjust;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		// A field that ends up true, as with an absent attribute, is written without the
		// attribute, and reading that back gives true again. Only false needs to be spelled out.
		if (!isActive)
		{
			attributes += " text:active=\"false\"";
		}

		if (pageAdjust != null)
		{
			attributes += " text:page-adjust=\"" + Util.encodeEscapeCharacters(pageAdjust) + "\"";
		}

		String result = "<text:page-variable-set" + attributes + ">";

		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		result += "</text:page-variable-set>";

		return result;
	}
}
