/*
 * Groups a graphic frame's cNvPr and cNvGraphicFramePr children. Both start as fresh default
 * objects and parsing only replaces them, so neither is ever null. That lets GraphicFrame forward
 * ID, name, description, hidden and locking calls through them without checks. toString always
 * writes cNvPr first, whatever order the children were read in.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class GraphicFrameNonVisualProperties {

	private GraphicFrameNonVisualDrawingProperties nonVisualDrawingProperties = new GraphicFrameNonVisualDrawingProperties();
	private NonVisualProperties nonVisualProperties = new NonVisualProperties();

	public GraphicFrameNonVisualProperties() {

	}

	/**
	 * The reader must be on the nvGraphicFramePr start element; the constructor returns with it on
	 * the matching end element.
	 */
	public GraphicFrameNonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "nvGraphicFramePr";

		// A child missing from the XML keeps its default object, so the output still contains an
		// element for it.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("cNvGraphicFramePr")
					&& reader.get().getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				nonVisualDrawingProperties = new GraphicFrameNonVisualDrawingProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("cNvPr")
					&& reader.get().getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				nonVisualProperties = new NonVisualProperties(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals(startLocalName)
					&& reader.get().getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Both children are always present, so both are cloned unconditionally.
	 */
	public GraphicFrameNonVisualProperties clone() {
		GraphicFrameNonVisualProperties clone = new GraphicFrameNonVisualProperties();
		clone.nonVisualDrawingProperties = nonVisualDrawingProperties.clone();
		clone.nonVisualProperties = nonVisualProperties.clone();

		return clone;
	}
	
	public String toString() {
	    String stringValue =  "<cdr:nvGraphicFramePr>";

        String nonVisualPropertiesString = nonVisualProperties.toString();

        stringValue += nonVisualPropertiesString;

        String nonVisualDrawingPropertiesString = nonVisualDrawingProperties.toString();

        stringValue += nonVisualDrawingPropertiesString;

        stringValue += "</cdr:nvGraphicFramePr>";

        return stringValue;
	}

	/**
	 * Matches only the wrapper with nothing inside, compared as exact text; a null argument throws
	 * NullPointerException.
	 */
	public static boolean isEmpty(String value) {
		if (value.equals("<cdr:nvGraphicFramePr></cdr:nvGraphicFramePr>")) {
			return true;
		} else {
			return false;
		}
	}

	public GraphicFrameNonVisualDrawingProperties getNonVisualDrawingProperties() {
		return nonVisualDrawingProperties;
	}

	public NonVisualProperties getNonVisualProperties() {
		return nonVisualProperties;
	}
}
