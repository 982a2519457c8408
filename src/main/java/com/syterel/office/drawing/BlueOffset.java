/*
 * Holds the value of a DrawingML blueOff color transform, parsed from the val attribute of an
 * a:blueOff element and serialized back to the same self-closing tag, with Integer.MIN_VALUE
 * standing for an absent value.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class BlueOffset extends ColorTransform {

	private int val = Integer.MIN_VALUE;
	
	public BlueOffset() {
		
	}

	BlueOffset(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String currentNodeName = "blueOff".intern();
		
		String valStr = reader.get().getAttributeValue(null, "val");

		if (valStr != null && valStr.length() > 0) {
			val = Integer.parseInt(valStr);
		}

		// The reader must be on the a:blueOff start tag; the loop steps past any content until
		// that element's end tag in the DrawingML main namespace and leaves the reader on it for
		// the caller.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(currentNodeName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	public BlueOffset clone(){
		BlueOffset blueOffset = new BlueOffset();
		
		blueOffset.val = val;
		
		return blueOffset;
	}
	
	public String toString() {
		String str = "";
		
		if (val > Integer.MIN_VALUE) {
			str += " val=\"" + val + "\"";
		}
		
		str = "<a:blueOff" + str + "/>";
		
		return str;
	}

	public int getValue() {
		return val;
	}

	public void setValue(int value) {
		this.val = value;
	}

}
