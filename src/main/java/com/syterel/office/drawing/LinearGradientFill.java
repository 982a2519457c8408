/*
 * Represents a DrawingML lin element, which has only an ang integer and a scaled flag. Parsing
 * reads both attributes and then advances the reader to the closing lin tag; toString writes them
 * back as a self-closing tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class LinearGradientFill {

	/**
	 * -1 stands for a missing angle, so ang is written only when angle is 0 or more.
	 */
	private int angle = -1;
	/**
	 * null means the attribute was absent and is not written; isScaled reports false in that case.
	 */
	private Boolean scaled;
	
	/**
	 * Creates a default instance of LinearGradientFill class
	 */
	public LinearGradientFill() {
	}

	LinearGradientFill(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String startElementLocalName = "lin";

        String angleAttribute = reader.get().getAttributeValue(null, "ang");
        String scaledAttribute = reader.get().getAttributeValue(null, "scaled");

        if (angleAttribute != null && angleAttribute.length() > 0) {
            angle = Integer.parseInt(angleAttribute);
        }

        if (scaledAttribute != null && scaledAttribute.length() > 0) {
            scaled = DrawingEnumUtil.parseBoolean(scaledAttribute);
        }

        // Any child events are skipped. For a self-closing <a:lin/>, one step moves the reader
        // from the start event to the end event.
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElementLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
			reader.get().next();
		}
	}
	
	@Override
	public LinearGradientFill clone() {
		LinearGradientFill clone = new LinearGradientFill();
		clone.angle = angle;
		clone.scaled = scaled;
		
		return clone;
	}
	
	@Override
	public String toString() {
		String elementTagName = "a:lin";
		String stringValue = "<" + elementTagName;

        String attributes = "";

        if (angle > -1) {
            attributes += " ang=\"" + angle + "\"";
        }

        if (scaled != null) {
            // A true value is written as scaled="1".
            attributes += " scaled=\"" + (scaled ? "1" : "0") + "\"";
        }

        stringValue += attributes + "/>";
		
		return stringValue;
	}

	public int getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public boolean isScaled() {
        return scaled != null ? scaled.booleanValue() : false;
	}

	public void setScaled(boolean scaled) {
		this.scaled = scaled;
	}
}
