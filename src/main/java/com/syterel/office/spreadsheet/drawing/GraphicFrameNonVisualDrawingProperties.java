/*
 * Models the xdr:cNvGraphicFramePr element of a graphic frame, holding its a:graphicFrameLocks as
 * a GraphicFrameLocking and its extension list as raw XML. The package-private constructor parses
 * from a reader, toString writes the element back, and isEmpty recognises the serialized form with
 * no children.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.drawing.GraphicFrameLocking;

import javax.xml.stream.XMLStreamException;

public class GraphicFrameNonVisualDrawingProperties {

	/**
	 * Null until graphicFrameLocks is parsed or set; while null it is omitted on output.
	 */
	private GraphicFrameLocking locking;
	private String extensionList;

	public GraphicFrameNonVisualDrawingProperties() {

	}

	GraphicFrameNonVisualDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Scans events up to the closing cNvGraphicFramePr and stops on it without advancing, leaving
	 * the caller's loop to move on.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "cNvGraphicFramePr";

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicFrameLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				locking = new GraphicFrameLocking(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				extensionList = RawXmlElement.read(reader.get()).getOuterXml();
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public GraphicFrameNonVisualDrawingProperties clone() {
		GraphicFrameNonVisualDrawingProperties clone = new GraphicFrameNonVisualDrawingProperties();

		clone.extensionList = extensionList;

		if (locking != null) {
			clone.locking = locking.clone();
		}

		return clone;
	}

	@Override
	public String toString() {
		// Always writes the open and close tags, even when there are no children.
		String stringValue = "<xdr:cNvGraphicFramePr>";

		if (locking != null) {
			stringValue += locking.toString();
		}

		if (extensionList != null && extensionList.length() > 0) {
			stringValue += extensionList;
		}

		stringValue += "</xdr:cNvGraphicFramePr>";

		return stringValue;
	}

	/**
	 * Tests a serialized string, not an instance. Only the exact childless form, with no
	 * attributes or whitespace, counts as empty, and a null value throws NullPointerException.
	 */
	static boolean isEmpty(String value) {
		if (value.equals("<xdr:cNvGraphicFramePr></xdr:cNvGraphicFramePr>")) {
			return true;
		}

		return false;
	}

	public GraphicFrameLocking getLocking() {
		return locking;
	}

	public void setLocking(GraphicFrameLocking locking) {
		this.locking = locking;
	}
}
