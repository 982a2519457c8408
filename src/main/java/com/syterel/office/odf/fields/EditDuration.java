/*
 * Holds a text:editing-duration element: data style, duration and fixed flag, plus the shown text.
 * The reading constructor takes data-style-name from the style namespace and duration and fixed
 * from the text namespace, then the text content, and leaves the reader on the end tag. toString
 * writes the string attributes only when non-null and fixed only when true; clone copies all four
 * fields but not the parent.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * A text:editing-duration field. The total editing time of the document. Number, date and name
 * attributes are kept as their raw strings.
 */
public class EditDuration extends Field
{
	private String val;
	private String dataStyleName;
	private String duration;
	/**
	 * Stays false when fixed is missing or empty; because only true is written, an input of
	 * fixed="false" is written back with no fixed attribute.
	 */
	private boolean isFixed;

	public EditDuration()
	{

	}

	public EditDuration(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must sit on the start tag. Attributes are read before getElementText, which
	 * leaves the cursor at the end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "editing-duration";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		dataStyleName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		// Kept as the attribute's text; nothing here computes with the duration.
		duration = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "duration");
		String fixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

		if (fixedAttribute != null && fixedAttribute.length() > 0)
		{
			isFixed = Util.parseBoolean(fixedAttribute);
		}

		// Follows the attribute reads because getElementText moves the cursor to the end tag,
		// where attributes can no longer be read, and throws on a child element; the loop then
		// exits at once.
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
	public EditDuration clone()
	{
		EditDuration clone = new EditDuration();

		clone.val = this.val;
		clone.dataStyleName = this.dataStyleName;
		clone.duration = this.duration;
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

		if (duration != null)
		{
			attributes += " text:duration=\"" + Util.encodeEscapeCharacters(duration) + "\"";
		}

		if (isFixed)
		{
			attributes += " text:fixed=\"true\"";
		}

		String result = "<text:editing-duration" + attributes + ">";

		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		result += "</text:editing-duration>";

		return result;
	}
}
