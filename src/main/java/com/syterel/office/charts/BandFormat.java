/*
 * Reads a c:bandFmt chart element, which holds an index and shape properties, from a streaming XML
 * reader, copies it, and writes it back as c:bandFmt markup. parse reads the val attribute of idx
 * and hands an spPr child to ChartShapeProperties, stopping at the matching end tag.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class BandFormat
{
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	/**
	 * -1 means no usable idx was read; toString writes idx only when above -1, so val="0" is
	 * written back as <c:idx val="0" />.
	 */
	private int index = -1;

	public BandFormat()
	{

	}

	BandFormat(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "bandFmt";

		while (true)
		{
			// Matches only start elements in the chart namespace. A missing or empty val keeps -1,
			// and a non-numeric one makes Integer.parseInt throw NumberFormatException.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					index = Integer.parseInt(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				shapeProperties = new ChartShapeProperties(reader);
			}

			// The loop ends only on the bandFmt end tag in the chart namespace, leaving the reader
			// on it for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();;
		}
	}

	@Override
	public BandFormat clone()
	{
		BandFormat clone = new BandFormat();

		clone.index = this.index;

		// shapeProperties starts non-null and has no setter, so no null check is needed before
		// cloning.
		clone.shapeProperties = shapeProperties.clone();

		return clone;
	}

	@Override
	public String toString()
	{
		String stringValue = "<c:bandFmt>";

		if (index > -1)
		{
			stringValue += "<c:idx val=\"" + index + "\" />";
		}

		String shapePropertiesString = shapeProperties.toString();

		// The shape properties are left out when ChartShapeProperties.isEmpty judges their
		// rendered text empty.
		if (!ChartShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue += shapePropertiesString;
		}

		stringValue += "</c:bandFmt>";

		return stringValue;
	}

	public int getIndex()
	{
		return this.index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public ChartShapeProperties getCartShapeProperties()
	{
		return this.shapeProperties;
	}
}
