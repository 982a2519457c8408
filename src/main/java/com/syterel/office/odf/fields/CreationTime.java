/*
 * Holds one text:creation-time element taken from an XML stream and turns it back into markup.
 * Parsing reads data-style-name from the style namespace and time-value and fixed from the text
 * namespace while the reader is still on the start tag, then captures the text content and stops
 * on the end tag. clone copies every field except the parent, and toString writes each attribute
 * only when it has a value, in a fixed order.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * A text:creation-time field. The creation time of the document. Number, date and name attributes
 * are kept as their raw strings.
 */
public class CreationTime extends Field
{
	private String val;
	private String dataStyleName;
	private String timeValue;
	/**
	 * Stays false when the fixed attribute is absent or empty; only a true value is ever written
	 * back, so false and absent come out the same.
	 */
	private boolean isFixed;

	public CreationTime()
	{

	}

	public CreationTime(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must sit on the start tag. Attributes are read before getElementText, which
	 * leaves the cursor at the end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "creation-time";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		dataStyleName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		timeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "time-value");
		String fixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

		if (fixedAttribute != null && fixedAttribute.length() > 0)
		{
			isFixed = Util.parseBoolean(fixedAttribute);
		}

		// Must follow the attribute reads, because getElementText moves the cursor to the end tag,
		// where getAttributeValue no longer applies; a child element inside makes it throw. The
		// loop then matches that end tag at once and exits.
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
	public CreationTime clone()
	{
		CreationTime clone = new CreationTime();

		clone.val = this.val;
		clone.dataStyleName = this.dataStyleName;
		clone.timeValue = this.timeValue;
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

		if (timeValue != null)
		{
			attributes += " text:time-value=\"" + Util.encodeEscapeCharacters(timeValue) + "\"";
		}

		if (isFixed)
		{
			attributes += " text:fixed=\"true\"";
		}

		String result = "<text:creation-time" + attributes + ">";

		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		result += "</text:creation-time>";

		return result;
	}
}
