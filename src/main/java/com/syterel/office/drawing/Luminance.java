package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * Luminance color transform
 * 
 */
public class Luminance extends ColorTransform {
	/**
	 * Integer.MIN_VALUE marks the attribute as absent, so toString leaves val out. This means
	 * MIN_VALUE itself can never be written.
	 */
	private int val = Integer.MIN_VALUE;

	/**
	 * Default constructor
	 */
	public Luminance() {

	}

	Luminance(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "lum";

		String valString = reader.get().getAttributeValue(null, "val");

		if (valString != null && valString.length() > 0) {
			// Non-numeric text throws NumberFormatException. An empty attribute keeps the unset
			// marker.
			val = Integer.parseInt(valString);
		}

		// Skips every event up to the end tag of lum in the DrawingML main namespace. The reader
		// is left on that end tag.
		while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
			reader.get().next();
		}
	}

	@Override
	public Luminance clone() {
		Luminance luminance = new Luminance();
		
		luminance.val = val;

		return luminance;
	}

	@Override
	public String toString() {
		String attributeString = "";

		if (val > Integer.MIN_VALUE) {
			attributeString += " val=\"" + val + "\"";
		}

		return "<a:lum" + attributeString + "/>";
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
