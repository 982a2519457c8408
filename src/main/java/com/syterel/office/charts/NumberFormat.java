/*
 * Holds the formatCode and sourceLinked attributes of a c:numFmt element and writes them back as a
 * self-closing c:numFmt tag. Unlike the neighbouring classes, parse reads everything from
 * attributes of the start element, so the reader must be on that start tag when the constructor
 * runs. The loop then only skips ahead to the closing tag.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class NumberFormat
{
	private String format;
	/**
	 * Boxed so that null can mean the attribute was absent, in which case toString omits it and
	 * isSourceLinked reports false.
	 */
	private Boolean isSourceLinked;

	public NumberFormat()
	{

	}

	NumberFormat(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "numFmt";

		format = reader.get().getAttributeValue(null, "formatCode");
		String sourceLinkedAttribute = reader.get().getAttributeValue(null, "sourceLinked");

		if (sourceLinkedAttribute != null && sourceLinkedAttribute.length() > 0)
		{
			isSourceLinked = ChartsEnumUtil.parseBoolean(sourceLinkedAttribute);
		}

		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}

	}

	public NumberFormat clone()
	{
		NumberFormat numberFormat = new NumberFormat();

		numberFormat.format = this.format;
		numberFormat.isSourceLinked = this.isSourceLinked;

		return numberFormat;
	}

	public String toString()
	{
		String tmp = "";

		if (format != null)
		{
			tmp += " formatCode=\"" + Util.encodeEscapeCharacters(format) + "\"";
		}
		
		if (isSourceLinked != null)
		{
			tmp += isSourceLinked.booleanValue() ? " sourceLinked=\"1\"" : " sourceLinked=\"0\"";
		}
		
		// For example, format 0.00 with sourceLinked true gives <c:numFmt formatCode="0.00"
		// sourceLinked="1"/>, and with both unset the result is just <c:numFmt/>.
		tmp = "<c:numFmt" + tmp + "/>";

		return tmp;
	}

	public String getFormat()
	{
		return format;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}

	public boolean isSourceLinked()
	{
		return isSourceLinked == null ? false : isSourceLinked.booleanValue();
	}

	public void setSourceLinked(boolean sourceLinked)
	{
		this.isSourceLinked = sourceLinked;
	}
}
