/*
 * Holds a text:date element: data style, date value, date adjustment and fixed flag, plus the
 * shown text. Parsing reads the style data-style-name and the text date-value, date-adjust and
 * fixed attributes from the start tag, then the text content, ending with the reader on the end
 * tag. toString writes each string attribute only when it is non-null and the fixed flag only when
 * true; clone copies all five fields but not the parent.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * A text:date field. A date, the current one unless fixed. Number, date and name attributes are
 * kept as their raw strings.
 */
public class Date extends Field
{
	private String val;
	private String dataStyleName;
	private String dateValue;
	/**
	 * Stored and written as the raw date-adjust string; nothing here applies it to dateValue or to
	 * the shown text.
	 */
	private String dateAdjust;
	/**
	 * False unless a non-empty fixed attribute parses to true; only true is written back, so
	 * fixed="false" in the input comes out with no fixed attribute.
	 */
	private boolean isFixed;

	public Date()
	{

	}

	public Date(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must sit on the start tag. Attributes are read before getElementText, which
	 * leaves the cursor at the end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "date";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		dataStyleName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		dateValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "date-value");
		dateAdjust = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "date-adjust");
		String fixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

		if (fixedAttribute != null && fixedAttribute.length() > 0)
		{
			isFixed = Util.parseBoolean(fixedAttribute);
		}

		// Comes after every attribute read, because getElementText moves to the end tag, where
		// attributes are no longer readable, and throws on a child element; the loop below then
		// stops at once.
		val = reader.get().getElementText();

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
	public Date clone()
	{
		Date clone = new Date();

		clone.val = this.val;
		clone.dataStyleName = this.dataStyleName;
		clone.dateValue = this.dateValue;
		clone.dateAdjust = this.dateAdjust;
		clone.isFixed = this.isFixed;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (dataStyleName != null)
		{
			attributes += " style:data-style-name=\"" + Util.encodeEscapeCharacters(dataStyleName) + "\"";
		}

		if (dateValue != null)
		{
			attributes += " text:date-value=\"" + Util.encodeEscapeCharacters(dateValue) + "\"";
		}

		if (dateAdjust != null)
		{
			attributes += " text:date-adjust=\"" + Util.encodeEscapeCharacters(dateAdjust) + "\"";
		}

		if (isFixed)
		{
			attributes += " text:fixed=\"true\"";
		}

		String result = "<text:date" + attributes + ">";

		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		result += "</text:date>";

		return result;
	}
}
