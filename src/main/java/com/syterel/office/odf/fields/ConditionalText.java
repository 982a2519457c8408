/*
 * Holds a text:conditional-text field: a condition, the strings for the true and false cases, a
 * current-value flag and the element's text. The reader constructor fills these from the XML
 * stream, clone copies them, and toString writes them back as an escaped XML element. Attributes
 * that were null on read are left out on write. The flag is written only when true, so a false
 * value and an absent attribute give the same output.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * A text:conditional-text field. One of two texts, chosen by a condition. Number, date and name
 * attributes are kept as their raw strings.
 */
public class ConditionalText extends Field
{
	private String val;
	private String condition;
	private String stringValueIfTrue;
	private String stringValueIfFalse;
	/**
	 * Stays false unless the current-value attribute is present and non-empty, in which case
	 * Util.parseBoolean sets it.
	 */
	private boolean isCurrentValue;

	public ConditionalText()
	{

	}

	public ConditionalText(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must sit on the start tag. Attributes are read before getElementText, which
	 * leaves the cursor at the end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "conditional-text";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		condition = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "condition");
		stringValueIfTrue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "string-value-if-true");
		stringValueIfFalse = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "string-value-if-false");
		String currentValueAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "current-value");

		// An absent or empty attribute skips Util.parseBoolean and keeps the default false.
		if (currentValueAttribute != null && currentValueAttribute.length() > 0)
		{
			isCurrentValue = Util.parseBoolean(currentValueAttribute);
		}

		val = reader.get().getElementText();

		// Steps forward until the end tag of this element in the text namespace, so the caller
		// resumes after the field; any other end tags met on the way are stepped past.
		while (true)
		{
			// The null checks come first so that the equals calls below never run on a null name
			// or namespace.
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
		// Returns a new empty list on each call, because the field holds no child content
		// elements.
		return new ArrayList<IContentElement>();
	}

	/**
	 * The parent is not copied.
	 */
	@Override
	public ConditionalText clone()
	{
		ConditionalText clone = new ConditionalText();

		clone.val = this.val;
		clone.condition = this.condition;
		clone.stringValueIfTrue = this.stringValueIfTrue;
		clone.stringValueIfFalse = this.stringValueIfFalse;
		clone.isCurrentValue = this.isCurrentValue;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (condition != null)
		{
			attributes += " text:condition=\"" + Util.encodeEscapeCharacters(condition) + "\"";
		}

		if (stringValueIfTrue != null)
		{
			attributes += " text:string-value-if-true=\"" + Util.encodeEscapeCharacters(stringValueIfTrue) + "\"";
		}

		if (stringValueIfFalse != null)
		{
			attributes += " text:string-value-if-false=\"" + Util.encodeEscapeCharacters(stringValueIfFalse) + "\"";
		}

		if (isCurrentValue)
		{
			attributes += " text:current-value=\"true\"";
		}

		// Example: condition "c" with isCurrentValue true gives <text:conditional-text
		// text:condition="c" text:current-value="true">, then the escaped text and the closing
		// tag.
		String result = "<text:conditional-text" + attributes + ">";

		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		result += "</text:conditional-text>";

		return result;
	}
}
