/*
 * Reads the l, t, r and b attributes of a DrawingML fillToRect element as integers into the
 * offsets inherited from RelativeRectangle. It ignores the element's content up to the closing
 * fillToRect tag and serialises the offsets as a self-closing a:fillToRect tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class FillToRectangle extends RelativeRectangle{
	
	public FillToRectangle() {

	}

	FillToRectangle(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String localName = "fillToRect";

		String bottomOffsetAttribute = reader.get().getAttributeValue(null, "b");
		String leftOffsetAttribute = reader.get().getAttributeValue(null, "l");
		String rightOffsetAttribute = reader.get().getAttributeValue(null, "r");
		String topOffsetAttribute = reader.get().getAttributeValue(null, "t");

		// Only non-empty attributes are parsed, so an absent one keeps whatever the inherited
		// field already held; Integer.parseInt rejects text like "1e3" with NumberFormatException.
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

		// The reader is expected on the fillToRect start tag and ends on its end tag; nothing
		// between them is stored.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}	
	
	@Override
	public FillToRectangle clone() {
		FillToRectangle value = new FillToRectangle();
		
		value.bottomOffset = bottomOffset;
		value.leftOffset = leftOffset;
		value.rightOffset = rightOffset;
		value.topOffset = topOffset;
		
		return value;
	}

	@Override
	public String toString() {
		String attributes = "";

		// An offset equal to Integer.MIN_VALUE is omitted, and the rest appear in l, t, r, b
		// order. For example, with only l=0 and b=-500 set, the output is <a:fillToRect l="0"
		// b="-500"/>.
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
		String elementName = "a:fillToRect";
		return "<" + elementName + attributes + "/>";
	}
}
