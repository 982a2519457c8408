/*
 * Reads the attributes of a fileRecoveryPr element into four flags and writes them back as a
 * self-closing element, leaving out any flag at its default. autoRecovery alone is tri-state: null
 * means the attribute was absent, which the getter reports as true and toString omits, while an
 * explicit false is written as "0". The parse constructor is package-private, and the static
 * isEmpty lets callers detect output with no attributes.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class FileRecoveryProperties {
	/**
	 * Boxed so that "not set" can be told apart from false.
	 */
	private Boolean autoRecovery;
	private boolean crashSave;
	private boolean dataExtractLoad;
	private boolean repairLoad;

	public FileRecoveryProperties() {

	}

	/**
	 * Expects the reader on the fileRecoveryPr start element and leaves it on the matching end
	 * tag.
	 */
	FileRecoveryProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "fileRecoveryPr";

		String autoRecoverAttribute = reader.get().getAttributeValue(null, "autoRecover");
		String crashSaveAttribute = reader.get().getAttributeValue(null, "crashSave");
		String dataExtractLoadAttribute = reader.get().getAttributeValue(null, "dataExtractLoad");
		String repairLoadAttribute = reader.get().getAttributeValue(null, "repairLoad");

		// A missing or empty attribute leaves the field untouched.
		if (autoRecoverAttribute != null && autoRecoverAttribute.length() > 0) {
			autoRecovery = SpreadsheetEnumUtil.parseBoolean(autoRecoverAttribute);
		}

		if (crashSaveAttribute != null && crashSaveAttribute.length() > 0) {
			crashSave = SpreadsheetEnumUtil.parseBoolean(crashSaveAttribute);
		}

		if (dataExtractLoadAttribute != null && dataExtractLoadAttribute.length() > 0) {
			dataExtractLoad = SpreadsheetEnumUtil.parseBoolean(dataExtractLoadAttribute);
		}

		if (repairLoadAttribute != null && repairLoadAttribute.length() > 0) {
			repairLoad = SpreadsheetEnumUtil.parseBoolean(repairLoadAttribute);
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
	public FileRecoveryProperties clone() {
		FileRecoveryProperties copy = new FileRecoveryProperties();

		copy.autoRecovery = this.autoRecovery;
		copy.crashSave = this.crashSave;
		copy.dataExtractLoad = this.dataExtractLoad;
		copy.repairLoad = this.repairLoad;

		return copy;
	}

	@Override
	public String toString() {
		String stringValue = null;

		String attributes = "";

		if (autoRecovery != null) {
			attributes = attributes + " autoRecover=\"" + (autoRecovery ? "1" : "0") + "\"";
		}

		// The other three flags are written only when true, since false is their default here.
		if (crashSave) {
			attributes = attributes + " crashSave=\"1\"";
		}

		if (dataExtractLoad) {
			attributes = attributes + " dataExtractLoad=\"1\"";
		}

		if (repairLoad) {
			attributes = attributes + " repairLoad=\"1\"";
		}

		stringValue = "<fileRecoveryPr" + attributes + "/>";

		return stringValue;
	}

	/**
	 * True only for the exact string toString gives when nothing is set. For example, crashSave
	 * true gives <fileRecoveryPr crashSave="1"/>, which is not empty. A null value throws
	 * NullPointerException.
	 */
	static boolean isEmpty(String value) {
		if (value.equals("<fileRecoveryPr/>")) {
			return true;
		}

		return false;
	}

	public boolean isAutoRecovery() {
		// An unset value reads as true.
		return (autoRecovery != null) ? autoRecovery : true;
	}

	public void setAutoRecovery(boolean autoRecovery) {
		this.autoRecovery = autoRecovery;
	}

	public boolean isCrashSave() {
		return crashSave;
	}

	public void setCrashSave(boolean crashSave) {
		this.crashSave = crashSave;
	}

	public boolean isDataExtractLoad() {
		return dataExtractLoad;
	}

	public void setDataExtractLoad(boolean dataExtractLoad) {
		this.dataExtractLoad = dataExtractLoad;
	}

	public boolean isRepairLoad() {
		return repairLoad;
	}

	public void setRepairLoad(boolean repairLoad) {
		this.repairLoad = repairLoad;
	}
}
