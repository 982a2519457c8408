/*
 * Reads one "rcft" element's attributes from an XML stream into four fields and writes them back
 * out as a self-closing "rcft" tag. The package-private constructor expects the reader to sit on
 * the element's start tag, since StAX attributes can only be read there. It then advances the
 * stream to the matching end tag. An id of -1 means "absent", and a boolean of false is likewise
 * left out of the output. clone copies all four fields into a fresh instance.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class RevisionMergeConflict {

	private boolean revisionUndoRejected; //ra
	private int revisionID; //rId
	private int sheetID;
	private boolean revisionFromRejection; //ua

	/**
	 * Both ids start at -1, the value toString treats as absent, so a new instance prints as
	 * "<rcft/>".
	 */
	public RevisionMergeConflict() {
		this.revisionID = -1;
		this.sheetID = -1;
	}

	/**
	 * The same defaults are set before parsing so that any attribute missing from the stream keeps
	 * them.
	 */
	RevisionMergeConflict(InternalXMLStreamReader reader) throws XMLStreamException {
		this.revisionID = -1;
		this.sheetID = -1;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "rcft";

		String revisionUndoRejectedAttribute = reader.get().getAttributeValue(null, "ra");
		String revisionIDAttribute = reader.get().getAttributeValue(null, "rId");
		String sheetIDAttribute = reader.get().getAttributeValue(null, "sheetId");
		String revisionFromRejectionAttribute = reader.get().getAttributeValue(null, "ua");

		// A missing or empty attribute leaves the default, and any other text goes to
		// SpreadsheetEnumUtil.parseBoolean.
		if (revisionUndoRejectedAttribute != null && revisionUndoRejectedAttribute.length() > 0) {
			this.revisionUndoRejected = SpreadsheetEnumUtil.parseBoolean(revisionUndoRejectedAttribute);
		}

		if (revisionIDAttribute != null && revisionIDAttribute.length() > 0) {
			// Non-numeric text makes Integer.parseInt throw NumberFormatException, which escapes
			// the constructor unchecked.
			this.revisionID = Integer.parseInt(revisionIDAttribute);
		}

		if (sheetIDAttribute != null && sheetIDAttribute.length() > 0) {
			this.sheetID = Integer.parseInt(sheetIDAttribute);
		}

		if (revisionFromRejectionAttribute != null && revisionFromRejectionAttribute.length() > 0) {
			this.revisionFromRejection = SpreadsheetEnumUtil.parseBoolean(revisionFromRejectionAttribute);
		}

		// Skips every event, including any child content, and returns with the reader on the first
		// "rcft" end tag in namespace Util.S. The caller's next advance then moves past this
		// element.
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
	
	public RevisionMergeConflict clone() {
		RevisionMergeConflict revisionMergeConflict = new RevisionMergeConflict();
		revisionMergeConflict.revisionUndoRejected = this.revisionUndoRejected; //ra
		revisionMergeConflict.revisionID = this.revisionID; //rId
		revisionMergeConflict.sheetID = this.sheetID;
		revisionMergeConflict.revisionFromRejection = this.revisionFromRejection; //ua
		
		return revisionMergeConflict;
	}

	@Override
	public String toString() {
		// Only set values are written, in a fixed order. For example, revisionID 5, sheetID 2 and
		// revisionFromRejection true give <rcft rId="5" ua="1" sheetId="2"/>, and sheetID 0 is
		// still written because only negatives are skipped.
		String attributes = "";

		if (revisionID > -1) {
			attributes += " rId=\"" + revisionID + "\"";
		}

		if (revisionFromRejection) {
			attributes += " ua=\"1\"";
		}

		if (revisionUndoRejected) {
			attributes += " ra=\"1\"";
		}

		if (sheetID > -1) {
			attributes += " sheetId=\"" + sheetID + "\"";
		}

		return "<rcft" + attributes + "/>";
	}

	public boolean isRevisionUndoRejected() {
		return revisionUndoRejected;
	}

	public void setRevisionUndoRejected(boolean revisionUndoRejected) {
		this.revisionUndoRejected = revisionUndoRejected;
	}

	public int getRevisionID() {
		return revisionID;
	}

	public void setRevisionID(int revisionId) {
		this.revisionID = revisionId;
	}

	public int getSheetID() {
		return sheetID;
	}

	public void setSheetID(int sheetId) {
		this.sheetID = sheetId;
	}

	public boolean isRevisionFromRejection() {
		return revisionFromRejection;
	}

	public void setRevisionFromRejection(boolean revisionFromRejection) {
		this.revisionFromRejection = revisionFromRejection;
	}
}
