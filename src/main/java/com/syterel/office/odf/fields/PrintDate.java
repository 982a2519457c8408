/*
 * Represents a text:print-date field made of a data style name, a date value, a fixed flag and the
 * displayed text. The reader constructor fills these from the current start tag and its text, then
 * stops on the matching end tag. toString writes them back in a set order (style, date value,
 * fixed), escaping the strings and emitting text:fixed only when the flag is set.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class PrintDate extends Field
{
	private String dateValue;
	/**
	 * False unless the fixed attribute is present, non-empty and turned into true by
	 * Util.parseBoolean; setFixed can change it later.
	 */
	private boolean isFixed;
	private String style;
	private String val;

	public PrintDate()
	{

	}

	public PrintDate(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "print-date";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		// Read before getElementText, which leaves the start tag and with it access to the
		// attributes.
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		dateValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "date-value");

		String fixedString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

		// A missing or empty attribute leaves isFixed at its default of false.
		if (fixedString != null && fixedString.length() > 0)
		{
			isFixed = Util.parseBoolean(fixedString);
		}

		val = reader.get().getElementText();

		// Usually exits on the first pass, since getElementText stops on this element's end tag;
		// matching both the local name and the namespace keeps the loop from stopping at another
		// element's end.
		while (true)
		{
			if (reader.get().isEndElement()
					&& reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null)
			{
				if (reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
				{
					break;
				}
			}

			reader.get().next();

		}
	}

	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	public IContentElement getParent()
	{
		return parent;
	}

	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}

	/**
	 * Copies all four values; the parent is not copied.
	 */
	public PrintDate clone()
	{
		PrintDate printDate = new PrintDate();
		printDate.dateValue = this.dateValue;
		printDate.isFixed = this.isFixed;
		printDate.style = this.style;
		printDate.val = this.val;
		return printDate;
	}

	/**
	 * With style "D1", fixed true and value "x" this returns <text:print-date
	 * style:data-style-name="D1" text:fixed="true">x</text:print-date>.
	 */
	public String toString()
	{
		String attributes = "";

		if (style != null)
		{
			attributes += " style:data-style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		if (dateValue != null)
		{
			attributes += " text:date-value=\"" + Util.encodeEscapeCharacters(dateValue) + "\"";
		}

		// A false flag is never written, so a false flag and a missing attribute read back the
		// same.
		if (isFixed)
		{
			attributes += " text:fixed=\"true\"";
		}

		String value = "<text:print-date" + attributes + ">";

		if (val != null)
		{
			value += Util.encodeEscapeCharacters(val);
		}

		value += "</text:print-date>";

		return value;
	}

	public String getStyle()
	{
		return style;
	}

	public void setStyle(String style)
	{
		this.style = style;
	}

	public String getDateValue()
	{
		return dateValue;
	}

	public void setDateValue(String dateValue)
	{
		this.dateValue = dateValue;
	}

	public String getValue()
	{
		return val;
	}

	public void setValue(String val)
	{
		this.val = val;
	}

	public boolean isFixed()
	{
		return isFixed;
	}

	public void setFixed(boolean isFixed)
	{
		this.isFixed = isFixed;
	}
}
