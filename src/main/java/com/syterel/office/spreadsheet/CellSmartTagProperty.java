/*
 * Holds the key and val attributes of one cellSmartTagPr element, read from a stream and written
 * back as a self-closing tag with escaped values.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class CellSmartTagProperty {

	private String key;
	private String val;

	public CellSmartTagProperty() {

	}

	CellSmartTagProperty(InternalXMLStreamReader xmlReader) throws XMLStreamException {
		parse(xmlReader);
	}

	/**
	 * Takes both attributes from the start tag, where either is null if absent, then skips any
	 * content up to this element's end tag, leaving the reader there for the caller's loop.
	 */
	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException {
		final String startLocalName = "cellSmartTagPr";

		this.key = xmlReader.get().getAttributeValue(null, "key");
		this.val = xmlReader.get().getAttributeValue(null, "val");

		while (true) {
			if (xmlReader.get().isEndElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals(startLocalName) && xmlReader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			xmlReader.get().next();
		}
	}

	public CellSmartTagProperty clone() {
		CellSmartTagProperty clone = new CellSmartTagProperty();
		clone.key = this.key;
		clone.val = this.val;

		return clone;
	}

	@Override
	public String toString() {
		String attributes = "";

		// Each attribute appears only when its field is non-null, so attributes absent on input
		// stay absent on output.
		if (key != null) {
			attributes += " key=\"" + Util.encodeEscapeCharacters(key) + "\"";
		}

		if (val != null) {
			attributes += " val=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}

		return "<cellSmartTagPr" + attributes + "/>";
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return val;
	}

	public void setValue(String value) {
		this.val = value;
	}
}
