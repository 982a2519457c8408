/*
 * Reads and writes one DrawingML lt2 element, which holds at most one color child. The reading
 * constructor scans stream events until the closing lt2 tag and keeps the last of six recognized
 * color elements as colorChoice. clone deep-copies that choice, and toString wraps it in a:lt2
 * tags.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Light2 extends Color {

	/**
	 * Creates a default instance of Light2 class
	 */
	public Light2() {
	}

	/**
	 * When parsing returns, the reader sits on the closing lt2 tag.
	 */
	public Light2(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// The loop ends only on an end tag with this name in the main DrawingML namespace; closing
		// tags of nested elements do not stop it.
		final String startElementLocalName = "lt2";

		while (true) {
			// The matching color class reads its own element from the shared reader. A later color
			// child replaces an earlier one, and unrecognized elements are ignored.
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

			// Without an end-of-stream test, the loop depends on the closing lt2 tag appearing.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElementLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public Light2 clone() {
		// Only the color needs copying, and it is cloned so the two objects stay independent.
		Light2 clone = new Light2();
		
		if (colorChoice != null) {
			clone.colorChoice = colorChoice.clone();
		}

		return clone;
	}
	
	@Override
	public String toString() {
		String elementTagName = "a:lt2";
		String stringValue = "<" + elementTagName + ">";
		
		// A missing color gives <a:lt2></a:lt2>.
		if (colorChoice != null) {
			stringValue += colorChoice.toString();
		}
		
		stringValue += "</" + elementTagName + ">";

		return stringValue;
	}
}
