/*
 * Models the xdr:nvGraphicFramePr element, which groups the frame's cNvPr properties and its
 * cNvGraphicFramePr drawing properties. Both parts start as empty instances, so a parsed element
 * missing either child still gives non-null getters.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class GraphicFrameNonVisualProperties {

	private GraphicFrameNonVisualDrawingProperties nonVisualDrawingProperties = new GraphicFrameNonVisualDrawingProperties();
	private NonVisualProperties nonVisualProperties = new NonVisualProperties();

	public GraphicFrameNonVisualProperties() {

	}

	public GraphicFrameNonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Children may come in either order in the stream, and each one found replaces its default
	 * instance. The loop stops on the closing nvGraphicFramePr without advancing.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "nvGraphicFramePr";

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvGraphicFramePr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				nonVisualDrawingProperties = new GraphicFrameNonVisualDrawingProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				nonVisualProperties = new NonVisualProperties(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public GraphicFrameNonVisualProperties clone() {
		// Both children are cloned rather than shared with the original.
		GraphicFrameNonVisualProperties clone = new GraphicFrameNonVisualProperties();

		clone.nonVisualDrawingProperties = nonVisualDrawingProperties.clone();
		clone.nonVisualProperties = nonVisualProperties.clone();

		return clone;
	}

	@Override
	public String toString() {
		// Writes cNvPr before cNvGraphicFramePr, whatever order they were read in.
		String stringValue = "<xdr:nvGraphicFramePr>";

		String nonVisualPropertiesString = nonVisualProperties.toString();
		stringValue += nonVisualPropertiesString;  

		String nonVisualDrawingPropertiesString = nonVisualDrawingProperties.toString();
		stringValue += nonVisualDrawingPropertiesString;
		stringValue += "</xdr:nvGraphicFramePr>";

		return stringValue;
	}

	/**
	 * Compares a serialized string with the exact childless element; a null value throws
	 * NullPointerException.
	 */
	public static boolean isEmpty(String value) {
		if (value.equals("<xdr:nvGraphicFramePr></xdr:nvGraphicFramePr>")) {
			return true;
		}

		return false;
	}

	public GraphicFrameNonVisualDrawingProperties getNonVisualDrawingProperties() {
		return nonVisualDrawingProperties;
	}

	public NonVisualProperties getNonVisualProperties() {
		return nonVisualProperties;
	}
}
