/*
 * Holds the nvGrpSpPr part of a group shape, made of the cNvPr properties (ID, name, description,
 * hidden flag) and the cNvGrpSpPr drawing properties. Both constructors create both parts up
 * front, and a part is replaced only when its child element is read. As a result, the getters
 * never return null, and a missing child keeps its defaults.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class GroupShapeNonVisualProperties {

	private GroupShapeNonVisualDrawingProperties nonVisualDrawingProperties;
	private NonVisualProperties nonVisualProperties;
	
	GroupShapeNonVisualProperties() {
		nonVisualDrawingProperties = new GroupShapeNonVisualDrawingProperties();
		nonVisualProperties = new NonVisualProperties();
	}
	
	GroupShapeNonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		nonVisualDrawingProperties = new GroupShapeNonVisualDrawingProperties();
		nonVisualProperties = new NonVisualProperties();
		
		parse(reader);
	}
	
	/**
	 * Starts on the nvGrpSpPr start element, which matches no branch and is stepped past. The
	 * cNvGrpSpPr parser stops on its own end tag, which the check here does not match, so the loop
	 * moves on and ends on the nvGrpSpPr end element.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "nvGrpSpPr";
		
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvGrpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				nonVisualDrawingProperties = new GroupShapeNonVisualDrawingProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				nonVisualProperties = new NonVisualProperties(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				break;
			}
			
			reader.get().next();
		}
	}

	public GroupShapeNonVisualProperties clone() {
		GroupShapeNonVisualProperties clone = new GroupShapeNonVisualProperties();
		clone.nonVisualDrawingProperties = nonVisualDrawingProperties.clone();
		clone.nonVisualProperties = nonVisualProperties.clone();
		
		return clone;
	}
	
	/**
	 * Writes cNvPr before cNvGrpSpPr, whatever order they were read in. Both are always written,
	 * since neither field is ever null.
	 */
	public String toString() {
		String stringValue = "<xdr:nvGrpSpPr>";
		
		String nonVisualPropertiesString = nonVisualProperties.toString();
		stringValue += nonVisualPropertiesString;
		
		String nonVisualDrawingPropertiesString = nonVisualDrawingProperties.toString();
		stringValue += nonVisualDrawingPropertiesString;
		
		stringValue += "</xdr:nvGrpSpPr>";
		
		return stringValue;
	}
	
	/**
	 * Exact-text test for an nvGrpSpPr element with no attributes and no content.
	 */
	static boolean isEmpty(String value) {
		if (value.equals("<xdr:nvGrpSpPr></xdr:nvGrpSpPr>")) {
			return true;
		} else {
			return false;
		}
	}
	
	GroupShapeNonVisualDrawingProperties getNonVisualDrawingProperties() {
		return nonVisualDrawingProperties;
	}
	
	NonVisualProperties getNonVisualProperties() {
		return nonVisualProperties;
	}
	
}
