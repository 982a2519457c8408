/*
 * Represents a text:print-time field with a data style name, a time value, a fixed flag and the
 * displayed text. Parsing takes the attributes from the start tag, then the text, and leaves the
 * cursor on the element's end tag for the caller. toString writes the element back in a set order
 * (style, time value, fixed), escaping each string and leaving out absent values.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class PrintTime extends Field
{
	private String timeValue;
	/**
	 * Stays false unless a non-empty fixed attribute parses as true; only the value true is ever
	 * written out.
	 */
	private boolean isFixed;
	private String style;
	private String val;

	public PrintTime()
	{

	}

	public PrintTime(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "print-time";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		// All attributes are read while the cursor is still on the start tag, before
		// getElementText advances it.
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		timeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "time-value");

		String fixedString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

		// Empty and missing attributes are both skipped, so isFixed keeps false.
		if (fixedString != null && fixedString.length() > 0)
		{
			isFixed = Util.parseBoolean(fixedString);
		}

		val = reader.get().getElementText();

		// Checks the current event before stepping, so when getElementText already left the cursor
		// on </text:print-time> no event is consumed.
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
	 * Copies the time value, flag, style and text but not the parent.
	 */
	public PrintTime clone()
	{
		PrintTime printTime = new PrintTime();
		printTime.timeValue = this.timeValue;
		printTime.isFixed = this.isFixed;
		printTime.style = this.style;
		printTime.val = this.val;
		return printTime;
	}

	/**
	 * With timeValue "10:00" and value "10:00" and no style, this returns <text:print-time
	 * text:time-value="10:00">10:00</text:print-time>.
	 */
	public String toString()
	{
		String attributes = "";

		if (style != null)
		{
			attributes += " style:data-style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		if (timeValue != null)
		{
			attributes += " text:time-value=\"" + Util.encodeEscapeCharacters(timeValue) + "\"";
		}

		if (isFixed)
		{
			attributes += " text:fixed=\"true\"";
		}

		String value = "<text:print-time" + attributes + ">";

		// A null value gives empty content between the tags.
		if (val != null)
		{
			value += Util.encodeEscapeCharacters(val);
		}

		value += "</text:print-time>";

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

	public String getTimeValue()
	{
		return timeValue;
	}

	public void setTimeValue(String timeValue)
	{
		this.timeValue = timeValue;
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
