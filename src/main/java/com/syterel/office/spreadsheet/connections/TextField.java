/*
 * Reads a textField element's type and position attributes from the shared stream reader and
 * writes them back as a self-closing element. The package-private constructor expects the reader
 * on the start element and advances it to the textField end tag in the main spreadsheet namespace.
 * Absent attributes keep sentinel values, which toString checks in order to leave them out.
 */
package com.syterel.office.spreadsheet.connections;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

/**
 * One textField of a text import: the data type of a column and its position.
 */
public class TextField {

	/**
	 * NONE means no type attribute.
	 */
	private TextFieldDataType type = TextFieldDataType.NONE;
	/**
	 * -1 means no position attribute.
	 */
	private long position = -1;

	public TextField() {

	}

	TextField(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * A non-numeric position makes Long.parseLong throw NumberFormatException.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "textField";

		String typeAttribute = reader.get().getAttributeValue(null, "type");
		String positionAttribute = reader.get().getAttributeValue(null, "position");

		if (typeAttribute != null && typeAttribute.length() > 0) {
			type = SpreadsheetEnumUtil.parseTextFieldDataType(typeAttribute);
		}

		if (positionAttribute != null && positionAttribute.length() > 0) {
			position = Long.parseLong(positionAttribute);
		}

		// Any nested children are passed over, because next() is called until this element's end
		// tag.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public TextField clone() {
		TextField clone = new TextField();
		clone.type = type;
		clone.position = position;

		return clone;
	}

	@Override
	public String toString() {
		String attributes = "";

		if (type != TextFieldDataType.NONE) {
			attributes += " type=\"" + SpreadsheetEnumUtil.parseTextFieldDataType(type) + "\"";
		}

		// Position 0 is written because 0 > -1, but a parsed negative such as -3 is dropped from
		// the output.
		if (position > -1) {
			attributes += " position=\"" + position + "\"";
		}

		return "<textField" + attributes + "/>";
	}
}
