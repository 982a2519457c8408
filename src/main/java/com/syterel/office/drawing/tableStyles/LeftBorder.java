/*
 * Parses a left element into the outline and line reference fields inherited from Border and turns
 * them back into an a:left string. The package-private constructor advances the reader until it
 * reaches the DrawingML left end tag.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.LineReference;
import com.syterel.office.drawing.Outline;

import javax.xml.stream.XMLStreamException;

public class LeftBorder extends Border {

	public LeftBorder() {

	}

	LeftBorder(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String elementName = "left";

		// Loops from the left start tag, which no branch matches, until the left end tag; ln and
		// lnRef go to their parsers, a repeat overwrites the earlier value, and anything else is
		// skipped.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ln") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				outline = new Outline(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				lineReference = new LineReference(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Builds a copy by cloning each non-null part; null parts remain null.
	 */
	public LeftBorder clone() {
		LeftBorder copy = new LeftBorder();

		if (outline != null) {
			copy.outline = outline.clone();
		}

		if (lineReference != null) {
			copy.lineReference = lineReference.clone();
		}

		return copy;
	}

	/**
	 * ln is always emitted before lnRef; with neither present the output is <a:left></a:left>.
	 */
	public String toString() {
		String stringValue = "<a:left>";

		if (outline != null) {
			stringValue += outline.toString();
		}

		if (lineReference != null) {
			stringValue += lineReference.toString();
		}

		stringValue += "</a:left>";

		return stringValue;
	}
}
