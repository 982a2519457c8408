/*
 * Models the serLines element of a DrawingML chart, whose only child handled here is spPr. The
 * reader constructor fills it through parse, toString writes it back, and clone copies it.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class SeriesLines
{
    /**
     * Never null: it is created eagerly and only replaced by parse, which lets clone and toString
     * use it unchecked.
     */
    private ChartShapeProperties shapeProperties = new ChartShapeProperties();

	public SeriesLines()
	{
	}

	SeriesLines(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this.parse(reader);
	}

	/**
	 * Stops on the serLines end tag in the chart namespace without advancing past it. Other
	 * elements are skipped by next().
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "serLines";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
                this.shapeProperties = new ChartShapeProperties(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public SeriesLines clone()
	{
		SeriesLines clone = new SeriesLines();
        clone.shapeProperties = this.shapeProperties.clone();

		return clone;
	}

	public String toString()
	{
		String stringValue = "<c:serLines>";

        String shapePropertiesString = this.shapeProperties.toString();
		// An empty shape-properties string is left out, so a default instance yields just an empty
		// c:serLines element.
		if (!ChartShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue = stringValue + shapePropertiesString;
		}

		stringValue = stringValue + "</c:serLines>";

		return stringValue;
	}

    public ChartShapeProperties getChartShapeProperties()
	{
        return this.shapeProperties;
	}
}
