/*
 * Groups the two non-visual parts of a chart-drawing connection shape: the general cNvPr
 * properties and the connector-specific cNvCxnSpPr properties. They are read from an nvCxnSpPr
 * element, deep-copied and written back. Both fields start as empty objects, and parse only ever
 * replaces them with newly read ones, so the getters that ConnectionShape delegates to do not
 * return null.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class ConnectionShapeNonVisualProperties
{
	private ConnectionShapeNonVisualDrawingProperties nonVisualDrawingProperties = new ConnectionShapeNonVisualDrawingProperties();
	private NonVisualProperties nonVisualProperties = new NonVisualProperties();

	public ConnectionShapeNonVisualProperties()
	{

	}

	ConnectionShapeNonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The drawing-properties reader stops on its own cNvCxnSpPr end tag, which fails the end check
	 * here, so next() moves past it. The loop ends only at an nvCxnSpPr end tag in the
	 * chart-drawing namespace.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "nvCxnSpPr";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvCxnSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				nonVisualDrawingProperties = new ConnectionShapeNonVisualDrawingProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				nonVisualProperties = new NonVisualProperties(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public ConnectionShapeNonVisualProperties clone()
	{
		ConnectionShapeNonVisualProperties properties = new ConnectionShapeNonVisualProperties();
		
		properties.nonVisualDrawingProperties = nonVisualDrawingProperties.clone();
		properties.nonVisualProperties = nonVisualProperties.clone();
		
		return properties;
	}

	/**
	 * Writes cNvPr before cNvCxnSpPr, whatever order they were read in.
	 */
	public String toString()
	{
		String stringValue = "<cdr:nvCxnSpPr>";

		String nonVisualPropertiesString = nonVisualProperties.toString();

		stringValue += nonVisualPropertiesString;

		String nonVisualDrawingPropertiesString = nonVisualDrawingProperties.toString();

		stringValue += nonVisualDrawingPropertiesString;

		stringValue += "</cdr:nvCxnSpPr>";

		return stringValue;
	}

	/**
	 * Checks the given string for an exact match with the bare wrapper tags; it does not inspect
	 * any instance.
	 */
	static boolean isEmpty(String value)
	{
		if(value.equals("<cdr:nvCxnSpPr></cdr:nvCxnSpPr>"))
		{
			return true;
		}
		
		return false;
	}

	ConnectionShapeNonVisualDrawingProperties getNonVisualDrawingProperties()
	{
		return nonVisualDrawingProperties;
	}

	NonVisualProperties getNonVisualProperties()
	{
		return nonVisualProperties;
	}
}
