/*
 * Reads a text:creator element's fixed flag and text from a stream reader, keeps both, and
 * rebuilds the same element in toString. clone copies both fields, and the field reports no child
 * content elements.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * A text:creator field. The author who last modified the document. Number, date and name
 * attributes are kept as their raw strings.
 */
public class ModifiedBy extends Field
{
	private String val;
	private boolean isFixed;

	public ModifiedBy()
	{

	}

	public ModifiedBy(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "creator";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		// The attribute has to be read while the cursor is still on the start element, because
		// getElementText moves it on to the end tag.
		String fixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

		if (fixedAttribute != null && fixedAttribute.length() > 0)
		{
			isFixed = Util.parseBoolean(fixedAttribute);
		}

		val = reader.get().getElementText();

		// getElementText already leaves the cursor on the end tag, so this loop normally stops at
		// once without calling next.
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

	@Override
	public ModifiedBy clone()
	{
		ModifiedBy clone = new ModifiedBy();

		clone.val = this.val;
		clone.isFixed = this.isFixed;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		// A false flag is never written, so text:fixed="false" in the input is dropped on output.
		if (isFixed)
		{
			attributes += " text:fixed=\"true\"";
		}

		String result = "<text:creator" + attributes + ">";

		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		result += "</text:creator>";

		return result;
	}
}
