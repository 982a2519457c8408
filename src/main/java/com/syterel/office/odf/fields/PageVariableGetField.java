/*
 * Parses a text:page-variable-get element into its text and its two style-namespace numbering
 * attributes, then rebuilds the element from them in toString. The attributes stay raw strings,
 * and a null one is left out of the output. clone copies the text and both attributes.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * A text:page-variable-get field. The value of the page variable. Number, date and name attributes
 * are kept as their raw strings.
 */
public class PageVariableGetField extends Field
{
	private String val;
	private String numFormat;
	private String numLetterSync;

	public PageVariableGetField()
	{

	}

	public PageVariableGetField(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "page-variable-get";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		// Read while the cursor is on the start element, before getElementText moves it to the end
		// tag.
		numFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");
		numLetterSync = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-letter-sync");

		val = reader.get().getElementText();

		// Ends on the text:page-variable-get end tag in the text namespace, which getElementText
		// has normally already reached.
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
		// A fresh empty list on every call, because the field holds no content elements.
		return new ArrayList<IContentElement>();
	}

	@Override
	public PageVariableGetField clone()
	{
		PageVariableGetField clone = new PageVariableGetField();

		// The strings are immutable, so sharing them gives the clone an independent copy.
		clone.val = this.val;
		clone.numFormat = this.numFormat;
		clone.numLetterSync = this.numLetterSync;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (numFormat != null)
		{
			attributes += " style:num-format=\"" + Util.encodeEscapeCharacters(numFormat) + "\"";
		}

		if (numLetterSync != null)
		{
			attributes += " style:num-letter-sync=\"" + Util.encodeEscapeCharacters(numLetterSync) + "\"";
		}

		// With both attributes null the start tag is just <text:page-variable-get>.
		String result = "<text:page-variable-get" + attributes + ">";

		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		result += "</text:page-variable-get>";

		return result;
	}
}
