/*
 * Keeps the five attributes of a fileVersion element as plain strings and writes them back as a
 * self-closing element in a fixed order: appName, codeName, lastEdited, lowestEdited, rupBuild.
 * Values are never checked or converted, so version text passes through exactly as read. A null
 * field is omitted, and an object with nothing set prints as <fileVersion/>, which isEmpty
 * recognises.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class FileVersion {

	private String applicationName;
	private String codeName;
	private String lastEditedVersion;
	private String lowestEditedVersion;
	/**
	 * Read from and written to the rupBuild attribute.
	 */
	private String buildVersion;

	public FileVersion() {

	}

	/**
	 * Expects the reader on the fileVersion start element; attributes are read from that event
	 * before the loop moves on to the end tag.
	 */
	FileVersion(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "fileVersion";

		// An absent attribute yields null, so it is also left out when written back.
		applicationName = reader.get().getAttributeValue(null, "appName");
		codeName = reader.get().getAttributeValue(null, "codeName");
		lastEditedVersion = reader.get().getAttributeValue(null, "lastEdited");
		lowestEditedVersion = reader.get().getAttributeValue(null, "lowestEdited");
		buildVersion = reader.get().getAttributeValue(null, "rupBuild");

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

	/**
	 * Every field is a string, so a field-by-field copy keeps later setter calls on either object
	 * from affecting the other.
	 */
	@Override
	public FileVersion clone() {
		FileVersion copy = new FileVersion();

		copy.applicationName = this.applicationName;
		copy.codeName = this.codeName;
		copy.lastEditedVersion = this.lastEditedVersion;
		copy.lowestEditedVersion = this.lowestEditedVersion;
		copy.buildVersion = this.buildVersion;

		return copy;
	}

	@Override
	public String toString() {
		String stringValue = null;

		String attributes = "";

		// Escaping happens on output only; the stored value stays as read.
		if (applicationName != null) {
			attributes = attributes + " appName=\"" + Util.encodeEscapeCharacters(applicationName) + "\"";
		}

		if (codeName != null) {
			attributes = attributes + " codeName=\"" + Util.encodeEscapeCharacters(codeName) + "\"";
		}

		if (lastEditedVersion != null) {
			attributes = attributes + " lastEdited=\"" + Util.encodeEscapeCharacters(lastEditedVersion) + "\"";
		}

		if (lowestEditedVersion != null) {
			attributes = attributes + " lowestEdited=\"" + Util.encodeEscapeCharacters(lowestEditedVersion) + "\"";
		}

		if (buildVersion != null) {
			attributes = attributes + " rupBuild=\"" + Util.encodeEscapeCharacters(buildVersion) + "\"";
		}

		stringValue = "<fileVersion" + attributes + "/>";

		return stringValue;
	}

	/**
	 * Compares against the attribute-free output exactly, so an object holding lastEdited="" still
	 * counts as not empty.
	 */
	static boolean isEmpty(String value) {
		if (value.equals("<fileVersion/>")) {
			return true;
		}

		return false;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getLastEditedVersion() {
		return lastEditedVersion;
	}

	public void setLastEditedVersion(String lastEditedVersion) {
		this.lastEditedVersion = lastEditedVersion;
	}

	public String getLowestEditedVersion() {
		return lowestEditedVersion;
	}

	public void setLowestEditedVersion(String lowestEditedVersion) {
		this.lowestEditedVersion = lowestEditedVersion;
	}

	public String getBuildVersion() {
		return buildVersion;
	}

	public void setBuildVersion(String buildVersion) {
		this.buildVersion = buildVersion;
	}
}
