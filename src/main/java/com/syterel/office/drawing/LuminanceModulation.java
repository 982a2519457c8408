package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * Percentage of specified color's luminance to be applied to the output color
 * 
 */
public class LuminanceModulation extends ColorTransform {
	/**
	 * Integer.MIN_VALUE means not set, and toString then omits val. Example: 75000 is 75% and is
	 * written as "<a:lumMod val="75000"/>".
	 */
	private int val = Integer.MIN_VALUE;

	/**
	 * Default constructor
	 */
	public LuminanceModulation() {

	}

	LuminanceModulation(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "lumMod";

		String valString = reader.get().getAttributeValue(null, "val");

		if (valString != null && valString.length() > 0) {
			// Non-numeric text throws NumberFormatException. An empty attribute keeps the unset
			// marker.
			val = Integer.parseInt(valString);
		}

		// Advances until the end tag of lumMod in the DrawingML main namespace, leaving the reader
		// on it.
		while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
			reader.get().next();
		}
	}

	@Override
	public LuminanceModulation clone() {
		LuminanceModulation luminanceModulation = new LuminanceModulation();
		
		luminanceModulation.val = val;

		return luminanceModulation;
	}

	@Override
	public String toString() {
		String attributeString = "";

		if (val > Integer.MIN_VALUE) {
			attributeString += " val=\"" + val + "\"";
		}

		return "<a:lumMod" + attributeString + "/>";
	}

	/**
	 * Returns percentage in 1000th of a percent
	 * (Example: 50% = 0.5 * 100 * 1000 = 50000)  
	 * 
	 * @return Integer value or Integer.MIN_VALUE if not specified
	 */
	public int getValue() {
		return val;
	}

	/**
	 * Sets percentage in 1000th of a percent
	 * (Example: 50% = 0.5 * 100 * 1000 = 50000)  
	 * 
	 * @param value integer value
	 */
	public void setValue(int value) {
		this.val = value;
	}
}
