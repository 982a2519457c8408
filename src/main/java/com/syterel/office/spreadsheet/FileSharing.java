/*
 * Holds the attributes of a fileSharing element as read and writes them back as a self-closing
 * element. These are the read-only-recommended flag plus a reservation password, user name, and
 * the algorithm name, hash, salt and spin count strings. Strings are stored as read and escaped
 * only on output; null fields are left out, while an empty string is still written as an empty
 * attribute. Only the flag, password and username have accessors, so the other four values travel
 * only through parse, clone and toString.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class FileSharing {
	private boolean readOnlyRecommended;
	private String password;
	private String username;
	private String algorithmName;
	private String hashValue;
	private String saltValue;
	/**
	 * Held as text rather than a number, so whatever the document had is written back unchanged.
	 */
	private String spinCount;

	public FileSharing() {

	}

	/**
	 * Expects the reader on the fileSharing start element and leaves it on the matching end tag.
	 */
	FileSharing(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "fileSharing";

		password = reader.get().getAttributeValue(null, "reservationPassword");
		username = reader.get().getAttributeValue(null, "userName");
		algorithmName = reader.get().getAttributeValue(null, "algorithmName");
		hashValue = reader.get().getAttributeValue(null, "hashValue");
		saltValue = reader.get().getAttributeValue(null, "saltValue");
		spinCount = reader.get().getAttributeValue(null, "spinCount");

		String readOnlyRecommendedAttribute = reader.get().getAttributeValue(null, "readOnlyRecommended");

		// A missing or empty attribute leaves the flag false.
		if (readOnlyRecommendedAttribute != null && readOnlyRecommendedAttribute.length() > 0) {
			readOnlyRecommended = SpreadsheetEnumUtil.parseBoolean(readOnlyRecommendedAttribute);
		}

		// Skip ahead to the closing tag of this element.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName)
					&& reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public FileSharing clone() {
		FileSharing copy = new FileSharing();

		copy.readOnlyRecommended = this.readOnlyRecommended;
		copy.password = this.password;
		copy.username = this.username;
		copy.algorithmName = this.algorithmName;
		copy.hashValue = this.hashValue;
		copy.saltValue = this.saltValue;
		copy.spinCount = this.spinCount;

		return copy;
	}

	@Override
	public String toString() {
		String stringValue = null;

		String attributes = "";

		// The flag is written only when true, as "1".
		if (readOnlyRecommended) {
			attributes = attributes + " readOnlyRecommended=\"1\"";
		}

		if (password != null) {
			attributes = attributes + " reservationPassword=\"" + Util.encodeEscapeCharacters(password) + "\"";
		}

		if (username != null) {
			attributes = attributes + " userName=\"" + Util.encodeEscapeCharacters(username) + "\"";
		}

		if (algorithmName != null) {
			attributes = attributes + " algorithmName=\"" + Util.encodeEscapeCharacters(algorithmName) + "\"";
		}

		if (hashValue != null) {
			attributes = attributes + " hashValue=\"" + Util.encodeEscapeCharacters(hashValue) + "\"";
		}

		if (saltValue != null) {
			attributes = attributes + " saltValue=\"" + Util.encodeEscapeCharacters(saltValue) + "\"";
		}

		if (spinCount != null) {
			attributes = attributes + " spinCount=\"" + Util.encodeEscapeCharacters(spinCount) + "\"";
		}

		stringValue = "<fileSharing" + attributes + "/>";

		return stringValue;
	}

	/**
	 * True only for the exact output of an object with nothing set, which lets callers skip
	 * writing the element.
	 */
	static boolean isEmpty(String value) {
		if (value.equals("<fileSharing/>")) {
			return true;
		}

		return false;
	}

	public boolean isReadOnlyRecommended() {
		return readOnlyRecommended;
	}

	public void setReadOnlyRecommended(boolean readOnlyRecommended) {
		this.readOnlyRecommended = readOnlyRecommended;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
