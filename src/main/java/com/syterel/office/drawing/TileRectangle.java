/*
 * Reads and writes a DrawingML tileRect element as four integer edge offsets kept in fields
 * inherited from RelativeRectangle. Parsing takes the offsets from the element's attributes and
 * then moves the shared reader to the closing tag; toString writes them back as a self-closing
 * element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class TileRectangle extends RelativeRectangle {

	/**
	 * Initializes a new instance.
	 */
	public TileRectangle() {
		
	}

	TileRectangle(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "tileRect";
		
		// Attributes are read from the current event, so the reader must be on the tileRect start
		// element. An absent or empty attribute leaves that offset unchanged, and a non-numeric
		// one makes Integer.parseInt throw NumberFormatException.
		String bottomOffsetAttribute = reader.get().getAttributeValue(null, "b");
		String leftOffsetAttribute = reader.get().getAttributeValue(null, "l");
		String rightOffsetAttribute = reader.get().getAttributeValue(null, "r");
		String topOffsetAttribute = reader.get().getAttributeValue(null, "t");

		if (bottomOffsetAttribute != null && bottomOffsetAttribute.length() > 0) {
			bottomOffset = Integer.parseInt(bottomOffsetAttribute);
		}
		
		if (leftOffsetAttribute != null && leftOffsetAttribute.length() > 0) {
			leftOffset = Integer.parseInt(leftOffsetAttribute);
		}

		if (rightOffsetAttribute != null && rightOffsetAttribute.length() > 0) {
			rightOffset = Integer.parseInt(rightOffsetAttribute);
		}

		if (topOffsetAttribute != null && topOffsetAttribute.length() > 0) {
			topOffset = Integer.parseInt(topOffsetAttribute);
		}
		
		// Skips any child content and stops on the matching end element, leaving the reader there
		// so the caller's next step moves past it.
		while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
			reader.get().next();
		}
	}
		
	/**
	 * Returns a deep copy of this object.
	 * @return a deep copy of this object
	 */
	@Override
	public TileRectangle clone() {
		TileRectangle clone = new TileRectangle();
		
		clone.bottomOffset = bottomOffset;
		clone.leftOffset = leftOffset;
		clone.rightOffset = rightOffset;
		clone.topOffset = topOffset;
		
		return clone;
	}
	
	/**
	 * Returns the XML representation of this object.
	 * @return the XML representation of this object
	 */
	@Override
	public String toString() {
		String attributes = "";
		
		// Integer.MIN_VALUE marks an offset to leave out: leftOffset 5000 writes l="5000", while
		// MIN_VALUE writes no l attribute.
		if (leftOffset > Integer.MIN_VALUE) {
			attributes += " l=\"" + leftOffset + "\"";
		}
		
		if (topOffset > Integer.MIN_VALUE) {
			attributes += " t=\"" + topOffset + "\"";
		}
		
		if (rightOffset > Integer.MIN_VALUE) {
			attributes += " r=\"" + rightOffset + "\"";
		}
		
		if (bottomOffset > Integer.MIN_VALUE) {
			attributes += " b=\"" + bottomOffset + "\"";
		}
		
		return "<a:tileRect" + attributes + "/>";
	}
}
