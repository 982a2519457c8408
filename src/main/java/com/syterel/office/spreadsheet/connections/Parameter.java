/*
 * Reads a parameter element's attributes from the shared stream reader into a fixed string array
 * and an enum, and writes them back as a self-closing element. The package-private constructor
 * expects the reader on the parameter start element and leaves it on the matching end tag in the
 * main spreadsheet namespace. clone gives the copy its own array, so setting a slot on one
 * instance leaves the other unchanged.
 */
package com.syterel.office.spreadsheet.connections;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

/**
 * One parameter of a connection's query. The parameter type is parsed; the other attributes are
 * kept as read, and an absent one stays null and is left out of the output.
 */
public class Parameter {

	/**
	 * Each name's index is its slot in attributes, and toString writes them in this order, so
	 * reordering the names changes the output order.
	 */
	private static final String[] ATTRIBUTE_NAMES = {"name", "sqlType", "refreshOnChange", "prompt", "boolean", "double", "integer", "string", "cell"};

	private String[] attributes = new String[ATTRIBUTE_NAMES.length];
	/**
	 * NONE means no parameterType attribute.
	 */
	private ParameterType type = ParameterType.NONE;

	public Parameter() {

	}

	Parameter(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "parameter";

		for (int i = 0; i < ATTRIBUTE_NAMES.length; i++) {
			attributes[i] = reader.get().getAttributeValue(null, ATTRIBUTE_NAMES[i]);
		}

		String typeAttribute = reader.get().getAttributeValue(null, "parameterType");

		// An empty parameterType is treated like an absent one and leaves NONE.
		if (typeAttribute != null && typeAttribute.length() > 0) {
			type = SpreadsheetEnumUtil.parseParameterType(typeAttribute);
		}

		// Children are not read; next() is called until this element's own end tag.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public Parameter clone() {
		Parameter clone = new Parameter();
		clone.attributes = attributes.clone();
		clone.type = type;

		return clone;
	}

	@Override
	public String toString() {
		String attributesString = "";

		for (int i = 0; i < ATTRIBUTE_NAMES.length; i++) {
			if (attributes[i] != null) {
				attributesString += " " + ATTRIBUTE_NAMES[i] + "=\"" + Util.encodeEscapeCharacters(attributes[i]) + "\"";
			}

			// parameterType is written right after the sqlType slot, whether or not sqlType is
			// present, e.g. name, sqlType, parameterType, refreshOnChange.
			if (i == 1 && type != ParameterType.NONE) {
				attributesString += " parameterType=\"" + SpreadsheetEnumUtil.parseParameterType(type) + "\"";
			}
		}

		return "<parameter" + attributesString + "/>";
	}
}
