/*
 * Models a DrawingML fillRef element: a style matrix index from the idx attribute plus an optional
 * color taken from whichever color child appears. Parsing begins on the fillRef start tag and
 * walks forward, building a color object from each recognised color element, until the closing
 * fillRef tag. clone copies the color through its own clone, and toString writes the index and
 * color back as a:fillRef markup.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class FillReference {

	private ColorChoice colorChoice;
	/**
	 * -1 means no index: the value stays -1 when idx is missing or empty, and toString writes idx
	 * only for values above -1.
	 */
	private int styleMatrixIndex = -1;

	public FillReference() {

	}

	public FillReference(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String localName = "fillRef";

		String styleMatrixIndexAttribute = reader.get().getAttributeValue(null, "idx");

		if (styleMatrixIndexAttribute != null && styleMatrixIndexAttribute.length() > 0) {
			// Integer.parseInt throws NumberFormatException for text that is not an integer; a
			// negative value such as -2 is kept here but dropped on output.
			styleMatrixIndex = Integer.parseInt(styleMatrixIndexAttribute);
		}

		// All six color kinds share the one colorChoice field, so when more than one color element
		// is present the last one read wins.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new HslColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new PresetColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new SchemeColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// scrgbClr and srgbClr map to different classes, RgbColor and RgbHexColor
				// respectively; keep that pairing when adding color kinds.
				colorChoice = new RgbColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new RgbHexColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new SystemColor(reader);
			}
			
			// The loop ends with the reader on the fillRef end tag, which is where the caller
			// resumes.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}	
	
	@Override
	public FillReference clone() {
		FillReference value = new FillReference();

		if (colorChoice != null) {
			value.colorChoice = colorChoice.clone();
		}

		value.styleMatrixIndex = styleMatrixIndex;

		return value;
	}

	@Override
	public String toString() {
		String attributes = "";

		// Example: idx 0 passes the check and is written as idx="0"; the default -1 writes no
		// attribute, giving a bare <a:fillRef>.
		if (styleMatrixIndex > -1) {
			attributes += " idx=\"" + styleMatrixIndex + "\"";
		}		
		String elementName = "a:fillRef";
		String value = "<" + elementName + attributes + ">";

		if (colorChoice != null) {
			value += colorChoice.toString();
		}

		value += "</" + elementName + ">";

		return value;
	}

	public ColorChoice getColorChoice() {
		return colorChoice;
	}

	public void setColorChoice(ColorChoice colorChoice) {
		this.colorChoice = colorChoice;
	}

	public int getStyleMatrixIndex() {
		return styleMatrixIndex;
	}

	public void setStyleMatrixIndex(int styleMatrixIndex) {
		this.styleMatrixIndex = styleMatrixIndex;
	}
}
