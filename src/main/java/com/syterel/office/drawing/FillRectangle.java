/*
 * Reads the l, t, r and b integer offsets of a DrawingML fillRect element into the inherited
 * RelativeRectangle fields. It skips everything up to the closing fillRect tag and writes the
 * offsets back as a self-closing a:fillRect tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class FillRectangle extends RelativeRectangle {
	
	public FillRectangle() {

	}

	FillRectangle(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String localName = "fillRect";

		String bottomOffsetAttribute = reader.get().getAttributeValue(null, "b");
		String leftOffsetAttribute = reader.get().getAttributeValue(null, "l");
		String rightOffsetAttribute = reader.get().getAttributeValue(null, "r");
		String topOffsetAttribute = reader.get().getAttributeValue(null, "t");

		// Missing or empty attributes leave the inherited value untouched; a non-integer such as
		// 12.5 makes Integer.parseInt throw NumberFormatException.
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

		// Child elements are not read; the loop just advances until the fillRect end tag, where
		// the reader is left.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}	
	
	@Override
	public FillRectangle clone() {
		FillRectangle value = new FillRectangle();
		
		value.bottomOffset = bottomOffset;
		value.leftOffset = leftOffset;
		value.rightOffset = rightOffset;
		value.topOffset = topOffset;
		
		return value;
	}

	@Override
	public String toString() {
		String attributes = "";

		// Integer.MIN_VALUE marks an offset to leave out, and the others are written in l, t, r, b
		// order. With t and r left out, b="100" l="50" coming in goes out as l="50" b="100".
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
		String elementName = "a:fillRect";
		return "<" + elementName + attributes + "/>";
	}
}
