/*
 * Reads the outline (ln) and line reference (lnRef) of a right cell border from a DrawingML stream
 * and writes them back as an a:right element. The two fields are inherited from Border, and clone
 * and toString treat each as optional.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.LineReference;
import com.syterel.office.drawing.Outline;

import javax.xml.stream.XMLStreamException;

public class RightBorder extends Border {

	public RightBorder() {

	}

	RightBorder(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		parse(xmlStreamReader);
	}

	/**
	 * Starts on the current event and walks forward. Each ln or lnRef start tag in the DrawingML
	 * namespace goes to its own parser, and a repeat overwrites the earlier value. Parsing stops
	 * on the closing tag named right, which is the same name TableCellBorders matches to create
	 * this object.
	 */
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		while (true) {
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("ln") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				outline = new Outline(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("lnRef") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				lineReference = new LineReference(xmlStreamReader);
			}

			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("right") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			xmlStreamReader.get().next();
		}
	}

	/**
	 * Builds a new RightBorder and copies each present part through its own clone; absent parts
	 * stay null in the copy.
	 */
	public RightBorder clone() {
		RightBorder copy = new RightBorder();

		if (this.outline != null) {
			copy.outline = this.outline.clone();
		}

		if (this.lineReference != null) {
			copy.lineReference = this.lineReference.clone();
		}

		return copy;
	}

	@Override
	public String toString() {
		String stringValue = "<a:right>";

		// The outline is always emitted before the line reference. With neither set, the output is
		// just <a:right></a:right>.
		if (outline != null) {
			stringValue += this.outline.toString();
		}

		if (lineReference != null) {
			stringValue += this.lineReference.toString();
		}

		stringValue += "</a:right>";

		return stringValue;
	}
}
