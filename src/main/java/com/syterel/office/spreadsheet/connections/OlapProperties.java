package com.syterel.office.spreadsheet.connections;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * The olapPr child of a connection. Its attributes are kept as read, and an absent one stays null
 * and is left out of the output.
 */
public class OlapProperties {

	private static final String[] ATTRIBUTE_NAMES = {"local", "localConnection", "localRefresh", "sendLocale", "rowDrillCount", "serverFill", "serverNumberFormat", "serverFont", "serverFontColor"};

	private String[] attributes = new String[ATTRIBUTE_NAMES.length];

	public OlapProperties() {

	}

	OlapProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Reads the attributes on the olapPr start element, then skips to its end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "olapPr";

		for (int i = 0; i < ATTRIBUTE_NAMES.length; i++) {
			attributes[i] = reader.get().getAttributeValue(null, ATTRIBUTE_NAMES[i]);
		}

		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public OlapProperties clone() {
		OlapProperties clone = new OlapProperties();
		clone.attributes = attributes.clone();

		return clone;
	}

	@Override
	public String toString() {
		String attributesString = "";

		for (int i = 0; i < ATTRIBUTE_NAMES.length; i++) {
			if (attributes[i] != null) {
				attributesString += " " + ATTRIBUTE_NAMES[i] + "=\"" + Util.encodeEscapeCharacters(attributes[i]) + "\"";
			}
		}

		return "<olapPr" + attributesString + "/>";
	}

	/**
	 * True only for the exact text that a blank instance writes.
	 */
	static boolean isEmpty(String value) {
		return value.equals("<olapPr/>");
	}
}
