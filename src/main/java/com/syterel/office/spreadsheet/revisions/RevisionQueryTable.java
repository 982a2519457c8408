/*
 * Holds one "rqt" element's ref, fieldId and sheetId attributes, parsed from an XML stream or set
 * through setters, and writes them as a self-closing "rqt" tag. Parsing reads the attributes from
 * the start tag and then skips forward to the matching end tag. Ids of -1 and a null reference are
 * omitted from the output.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class RevisionQueryTable {

	private String queryTableReference; //ref
	private int fieldID; //fieldId
	private int sheetID;

	public RevisionQueryTable() {
		this.fieldID = -1;
		this.sheetID = -1;
	}

	RevisionQueryTable(InternalXMLStreamReader reader) throws XMLStreamException {
		this.fieldID = -1;
		this.sheetID = -1;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "rqt";

		// The text is kept exactly as read: it is null when the attribute is absent, and an empty
		// string is kept and later written as ref="".
		this.queryTableReference = reader.get().getAttributeValue(null, "ref");
		String fieldIDAttribute = reader.get().getAttributeValue(null, "fieldId");
		String sheetIDAttribute = reader.get().getAttributeValue(null, "sheetId");

		// Missing or empty text keeps -1, and non-numeric text throws NumberFormatException.
		if (fieldIDAttribute != null && fieldIDAttribute.length() > 0) {
			this.fieldID = Integer.parseInt(fieldIDAttribute);
		}

		if (sheetIDAttribute != null && sheetIDAttribute.length() > 0) {
			this.sheetID = Integer.parseInt(sheetIDAttribute);
		}

		// Returns with the reader on the "rqt" end tag in namespace Util.S, having skipped
		// everything in between.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName)
					&& reader.get().getNamespaceURI().equals(Util.S)) {
				return;
			} else {
				reader.get().next(); 
			}
	    }
	}
	
	public RevisionQueryTable clone() {
		RevisionQueryTable revisionQueryTable = new RevisionQueryTable();
		revisionQueryTable.fieldID = this.fieldID;
		revisionQueryTable.sheetID = this.sheetID;
		revisionQueryTable.queryTableReference = this.queryTableReference;
		
		return revisionQueryTable;
	}

	@Override
	public String toString() {
		// Attributes are written in the order sheetId, ref, fieldId. For example, sheetID 1,
		// reference "A1:B2" and fieldID -1 give <rqt sheetId="1" ref="A1:B2"/>.
		String attributes = "";

		if (sheetID > -1) {
			attributes += " sheetId=\"" + sheetID + "\"";
		}

		if (queryTableReference != null) {
			// Only the reference is escaped, because the ids are plain integers.
			attributes += " ref=\"" + Util.encodeEscapeCharacters(queryTableReference) + "\"";
		}

		if (fieldID > -1) {
			attributes += " fieldId=\"" + fieldID + "\"";
		}

		return "<rqt" + attributes + "/>";
	}

	public String getQueryTableReference() {
		return queryTableReference;
	}

	public void setQueryTableReference(String queryTableReference) {
		this.queryTableReference = queryTableReference;
	}

	public int getFieldID() {
		return fieldID;
	}

	public void setFieldID(int fieldId) {
		this.fieldID = fieldId;
	}

	public int getSheetID() {
		return sheetID;
	}

	public void setSheetID(int sheetId) {
		this.sheetID = sheetId;
	}
}
