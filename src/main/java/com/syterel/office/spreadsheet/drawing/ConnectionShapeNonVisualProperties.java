/*
 * Groups the two non-visual property objects of a connector: the general cNvPr properties and the
 * connector-specific cNvCxnSpPr properties. Both start as fresh instances, parsing replaces them
 * with ones built from the reader, and clone and toString work on them without null checks.
 * toString wraps their output in an nvCxnSpPr element.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class ConnectionShapeNonVisualProperties {
	private ConnectionShapeNonVisualDrawingProperties nonVisualDrawingProperties = new ConnectionShapeNonVisualDrawingProperties();
	private NonVisualProperties nonVisualProperties = new NonVisualProperties();
	
	public ConnectionShapeNonVisualProperties() {
		
	}
	
	ConnectionShapeNonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "nvCxnSpPr";
		
		while (true)
		{
			// A start event is built only when both its name and the spreadsheet-drawing namespace
			// match; a child that appears twice keeps the later one.
			if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("cNvCxnSpPr")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				nonVisualDrawingProperties = new ConnectionShapeNonVisualDrawingProperties(reader);
			}
			else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("cNvPr")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				nonVisualProperties = new NonVisualProperties(reader);
			}

			if ((reader.get().isEndElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals(startLocalName)) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				break;
			}

			reader.get().next();
		}	
	}
	
	public ConnectionShapeNonVisualProperties clone()
	{
		ConnectionShapeNonVisualProperties clone = new ConnectionShapeNonVisualProperties();

		clone.nonVisualDrawingProperties = nonVisualDrawingProperties.clone();
		clone.nonVisualProperties = nonVisualProperties.clone();

		return clone;
	}
	
	@Override
	public String toString()
	{
		String stringValue = "<xdr:nvCxnSpPr>";

		// cNvPr is written before cNvCxnSpPr, whatever order the source used.
		String nonVisualPropertiesString = nonVisualProperties.toString();
		stringValue += nonVisualPropertiesString;

		String nonVisualDrawingPropertiesString = nonVisualDrawingProperties.toString();
		stringValue += nonVisualDrawingPropertiesString;

		stringValue += "</xdr:nvCxnSpPr>";

		return stringValue;
	}
	
	static boolean isEmpty(String value)
	{
		// True only when the given serialised text is exactly the empty nvCxnSpPr element pair,
		// with no whitespace; a null argument throws NullPointerException.
		if (value.equals("<xdr:nvCxnSpPr></xdr:nvCxnSpPr>"))
		{
			return true;
		}

		return false;
	}

	/**
	 * Returns the held object itself, so changes made through it show up in later toString output;
	 * ConnectionShape's delegating accessors rely on this.
	 */
	ConnectionShapeNonVisualDrawingProperties getNonVisualDrawingProperties() {
		return nonVisualDrawingProperties;
	}

	NonVisualProperties getNonVisualProperties() {
		return nonVisualProperties;
	}
}
