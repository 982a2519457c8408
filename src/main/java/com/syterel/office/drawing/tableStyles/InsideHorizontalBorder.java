/*
 * Parses an insideH element in the DrawingML namespace into the outline and line reference fields
 * inherited from Border, copies them in clone, and writes them back as an a:insideH string. The
 * package-private constructor consumes reader events until the matching end tag.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.LineReference;
import com.syterel.office.drawing.Outline;

import javax.xml.stream.XMLStreamException;

public class InsideHorizontalBorder extends Border {

	public InsideHorizontalBorder() {

	}

	InsideHorizontalBorder(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String elementName = "insideH";

		// The first pass sees the insideH start tag itself; its name matches neither child, so it
		// is simply stepped over. Unknown children are skipped, and a repeated ln or lnRef
		// replaces the earlier one.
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

	public InsideHorizontalBorder clone() {
		InsideHorizontalBorder copy = new InsideHorizontalBorder();

		if (outline != null) {
			copy.outline = outline.clone();
		}

		if (lineReference != null) {
			copy.lineReference = lineReference.clone();
		}

		return copy;
	}

	/**
	 * Writes ln before lnRef regardless of input order; with neither set the result is
	 * <a:insideH></a:insideH>.
	 */
	public String toString() {
		String stringValue = "<a:insideH>";

		if (outline != null) {
			stringValue += outline.toString();
		}

		if (lineReference != null) {
			stringValue += lineReference.toString();
		}

		stringValue += "</a:insideH>";

		return stringValue;
	}
}
