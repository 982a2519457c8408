/*
 * Holds the value of a DrawingML blueMod color transform: the reader constructor takes it from the
 * val attribute and skips to the element's end tag, and toString writes it back as a self-closing
 * a:blueMod tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class BlueModulation extends ColorTransform {

	private int val = Integer.MIN_VALUE;
	
	public BlueModulation() {
		
	}

	BlueModulation(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String currentNodeName = "blueMod".intern();
		
		// A missing or empty val attribute leaves the field at Integer.MIN_VALUE, and a
		// non-numeric one makes Integer.parseInt throw NumberFormatException.
		String valStr = reader.get().getAttributeValue(null, "val");

		if (valStr != null && valStr.length() > 0) {
			val = Integer.parseInt(valStr);
		}

		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(currentNodeName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	public BlueModulation clone(){
		BlueModulation blueModulation = new BlueModulation();
		
		blueModulation.val = val;
		
		return blueModulation;
	}
	
	public String toString() {
		String str = "";
		
		if (val > Integer.MIN_VALUE) {
			// Example: a val of 25000 gives <a:blueMod val="25000"/>, while an unset value gives a
			// bare <a:blueMod/>.
			str += " val=\"" + val + "\"";
		}
		
		str = "<a:blueMod" + str + "/>";
		
		return str;
	}

	public int getValue() {
		return val;
	}

	public void setValue(int value) {
		this.val = value;
	}

}
