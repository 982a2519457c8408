/*
 * Models a DrawingML lnRef element: an integer idx attribute plus at most one color child. Parsing
 * reads idx from the start element, then scans events up to the closing lnRef tag, building
 * colorChoice from any of six color elements. toString writes idx first with the color inside, and
 * clone deep-copies the color.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class LineReference {

	private ColorChoice colorChoice;
	/**
	 * -1 means no idx; any value above -1, including 0, is written back.
	 */
	private int styleMatrixIndex = -1;
	
	/**
	 * Creates a default instance of LineReference class
	 */
	public LineReference() {
	}

	public LineReference(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		
		final String startElementLocalName = "lnRef";

		// This is read before the loop advances, so the reader must be on the lnRef start element.
		String styleMatrixIndexAttribute = reader.get().getAttributeValue(null, "idx");
		
		if (styleMatrixIndexAttribute != null && styleMatrixIndexAttribute.length() > 0) {
			// A value that is not a decimal integer makes Integer.parseInt throw
			// NumberFormatException, which ends construction. For example, idx="2" gives 2 and is
			// written back as idx="2".
			styleMatrixIndex = Integer.parseInt(styleMatrixIndexAttribute);
		}

		while (true) {
			// A later color child replaces an earlier one; anything else inside lnRef is passed
			// over.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new HslColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new PresetColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new SchemeColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new RgbColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new RgbHexColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new SystemColor(reader);
			} 

			// With no end-of-stream test, the loop ends only at a closing lnRef in the main
			// DrawingML namespace.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElementLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public LineReference clone() {
		LineReference clone = new LineReference();
	
		if (colorChoice != null) {
			clone.colorChoice = colorChoice.clone();
		}
		
		clone.styleMatrixIndex = styleMatrixIndex;
		
		return clone;
	}
	
	@Override
	public String toString() {
		String elementTagName = "a:lnRef";
		String stringValue = "<" + elementTagName;

		String attributes = "";

		// A negative index, whether parsed from input such as idx="-3" or set through the setter,
		// is treated like an absent one and left out of the output.
		if (styleMatrixIndex > -1) {
			attributes += " idx=\"" + styleMatrixIndex + "\"";
		}
		
		stringValue += attributes + ">";
				
		if (colorChoice != null) {
			stringValue += colorChoice.toString();
		}

		stringValue += "</" + elementTagName + ">";

		return stringValue;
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

	/**
	 * There is no range check here; values below 0 are dropped by toString.
	 */
	public void setStyleMatrixIndex(int styleMatrixIndex) {
		this.styleMatrixIndex = styleMatrixIndex;
	}
}
