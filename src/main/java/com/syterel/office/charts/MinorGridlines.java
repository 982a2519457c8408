/*
 * Wraps the shape properties of a chart's minor gridlines, read from a c:minorGridlines element
 * and written back as the same element. parse scans forward to the closing minorGridlines tag and
 * passes any spPr child to ChartShapeProperties, and clone copies that one object by calling its
 * clone.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class MinorGridlines 
{	
	/**
	 * Never null, because it is initialized here and replaced only by a parsed instance, so clone
	 * calls it directly.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();

	public MinorGridlines()
	{

	}

	MinorGridlines(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "minorGridlines";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				shapeProperties = new ChartShapeProperties(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}

	}

	public MinorGridlines clone()
	{
		MinorGridlines minorGridlines = new MinorGridlines();
		minorGridlines.shapeProperties = shapeProperties.clone();

		return minorGridlines;
	}

	public String toString()
	{
		String tmp = "<c:minorGridlines>";

		String shapeProperties = this.shapeProperties.toString();

		// When the serialized shape properties count as empty, the result is a bare
		// <c:minorGridlines></c:minorGridlines>.
		if (!ChartShapeProperties.isEmpty(shapeProperties))
		{
			tmp += shapeProperties;
		}
	
		tmp += "</c:minorGridlines>";

		return tmp;
	}
	
	public ChartShapeProperties getChartShapeProperties()
	{
		return shapeProperties;
	}
}
