/*
 * Holds one text:creation-date element read from an XML stream and writes it back as markup. The
 * reading constructor takes the style data-style-name attribute and the text date-value and fixed
 * attributes off the start tag, then the text content, and leaves the reader on the element's end
 * tag for the caller to go on from. The no-argument constructor lets clone build a copy without a
 * reader, and toString rebuilds the element from whichever fields are non-null.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * A text:creation-date field. The creation date of the document. Number, date and name attributes
 * are kept as their raw strings.
 */
public class CreationDate extends Field
{
	private String val;
	private String dataStyleName;
	private String dateValue;
	/**
	 * False unless a non-empty fixed attribute parses to true; toString writes the attribute only
	 * when this is true, so an explicit fixed="false" in the input is dropped on output.
	 */
	private boolean isFixed;

	public CreationDate()
	{

	}

	public CreationDate(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must sit on the start tag. Attributes are read before getElementText, which
	 * leaves the cursor at the end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "creation-date";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		dataStyleName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		dateValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "date-value");
		String fixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

		if (fixedAttribute != null && fixedAttribute.length() > 0)
		{
			isFixed = Util.parseBoolean(fixedAttribute);
		}

		// getElementText accepts only text between the tags, so a child element inside makes it
		// throw; it leaves the cursor on the matching end tag, so the loop below stops on its
		// first check without ever calling next.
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
	public CreationDate clone()
	{
		CreationDate clone = new CreationDate();

		clone.val = this.val;
		clone.dataStyleName = this.dataStyleName;
		clone.dateValue = this.dateValue;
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

		if (isFixed)
		{
			attributes += " text:fixed=\"true\"";
		}

		String result = "<text:creation-date" + attributes + ">";

		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		result += "</text:creation-date>";

		return result;
	}
}
