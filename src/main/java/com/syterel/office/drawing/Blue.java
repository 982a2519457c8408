/*
 * Holds the value of a DrawingML blue color transform: the package-level constructor reads it from
 * an a:blue element, toString writes it back as a self-closing a:blue tag, and clone copies it
 * into a new instance.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Blue  extends ColorTransform {

	/**
	 * Integer.MIN_VALUE marks an unset value, so toString leaves out the val attribute; passing
	 * that value to setValue hides the attribute as well.
	 */
	private int val = Integer.MIN_VALUE;
	
	public Blue() {
		
	}

	Blue(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String currentNodeName = "blue".intern();
		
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

	public Blue clone(){
		Blue blue = new Blue();
		
		blue.val = val;
		
		return blue;
	}
	
	public String toString() {
		String str = "";
		
		if (val > Integer.MIN_VALUE) {
			str += " val=\"" + val + "\"";
		}
		
		str = "<a:blue" + str + "/>";
		
		return str;
	}

	public int getValue() {
		return val;
	}

	public void setValue(int value) {
		this.val = value;
	}

}
