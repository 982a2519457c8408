/*
 * Holds a chart series name, the tx element, either as a reference through StringReference or as
 * literal text in v. parse fills it from a reader, toString writes it back and clone copies it.
 * Both parts are optional and independent of each other.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class SeriesText
{
	private StringReference stringReference;
	private String val;

	public SeriesText()
	{
	}

	SeriesText(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this.parse(reader);
	}

	/**
	 * Ends on the tx end tag in the chart namespace and leaves the reader there. A later strRef or
	 * v replaces an earlier one.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "tx";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("strRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				this.stringReference = new StringReference(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("v") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// getElementText reads the text content of v, and the next() at the end of the
				// loop then moves on.
				this.val = reader.get().getElementText();
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public SeriesText clone()
	{
		SeriesText clone = new SeriesText();

		if (this.stringReference != null)
		{
			clone.stringReference = this.stringReference.clone();
		}

		// Strings are immutable, so sharing val gives a full copy.
		clone.val = this.val;

		return clone;
	}

	public String toString()
	{
		String stringValue = "<c:tx>";

		if (this.stringReference != null)
		{
			stringValue = stringValue + this.stringReference.toString();
		}

		if (this.val != null)
		{
			// Text is escaped with Util.encodeEscapeCharacters before it goes into v. If both
			// parts are set, strRef comes first and v second.
			stringValue = stringValue + "<c:v>" + Util.encodeEscapeCharacters(this.val) + "</c:v>";
		}

		stringValue = stringValue + "</c:tx>";

		return stringValue;
	}

	public StringReference getStringReference()
	{
		return this.stringReference;
	}

	public void setStringReference(StringReference stringReference)
	{
		this.stringReference = stringReference;
	}

	public String getValue()
	{
		return this.val;
	}

	public void setValue(String value)
	{
		this.val = value;
	}
}
