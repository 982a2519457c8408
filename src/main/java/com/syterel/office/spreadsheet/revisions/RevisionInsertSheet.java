package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

/**
 * Represents an action that allows users to create a new sheet in a shared workbook.
 *
 */
public class RevisionInsertSheet {
	private String name;
	private boolean revisionUndoRejected;
	/**
	 * -1 marks an absent rId, sheetId or sheetPosition. toString writes each one only when it is
	 * above -1, so sheet position 0 is kept.
	 */
	private int revisionID = -1;
	private int sheetID = -1;
	private int sheetPosition = -1;
	private boolean revisionFromRejection;

	public RevisionInsertSheet() {

	}

	/**
	 * Expects the reader on the ris start element. The attributes are read before any advance,
	 * because they belong to that event.
	 */
	RevisionInsertSheet(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "ris";

		name = reader.get().getAttributeValue(null, "name");
		String stringRevisionUndoRejected = reader.get().getAttributeValue(null, "ra");
		String stringRevisionID = reader.get().getAttributeValue(null, "rId");
		String stringSheetID = reader.get().getAttributeValue(null, "sheetId");
		String stringSheetPosition = reader.get().getAttributeValue(null, "sheetPosition");
		String stringRevisionFromRejection = reader.get().getAttributeValue(null, "ua");

		// ra and ua are parsed as booleans, and a missing or empty value leaves them false.
		if (stringRevisionUndoRejected != null && stringRevisionUndoRejected.length() > 0) {
			revisionUndoRejected = SpreadsheetEnumUtil.parseBoolean(stringRevisionUndoRejected);
		}

		// A non-numeric rId, sheetId or sheetPosition makes Integer.parseInt throw
		// NumberFormatException.
		if (stringRevisionID != null && stringRevisionID.length() > 0) {
			revisionID = Integer.parseInt(stringRevisionID);
		}

		if (stringSheetID != null && stringSheetID.length() > 0) {
			sheetID = Integer.parseInt(stringSheetID);
		}

		if (stringSheetPosition != null && stringSheetPosition.length() > 0) {
			sheetPosition = Integer.parseInt(stringSheetPosition);
		}

		if (stringRevisionFromRejection != null && stringRevisionFromRejection.length() > 0) {
			revisionFromRejection = SpreadsheetEnumUtil.parseBoolean(stringRevisionFromRejection);
		}

		// No child content is kept. The loop skips ahead to the matching ris end element and
		// leaves the reader on it. StAX also reports an end event for a self-closing ris, so the
		// loop stops there as well.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Returns a deep copy of this object.
	 * 
	 * @return A deep copy of this object.
	 */
	public RevisionInsertSheet clone() {
		RevisionInsertSheet clone = new RevisionInsertSheet();
		clone.name = this.name;
		clone.revisionUndoRejected = this.revisionUndoRejected;
		clone.revisionID = this.revisionID;
		clone.sheetID = this.sheetID;
		clone.sheetPosition = this.sheetPosition;
		clone.revisionFromRejection = this.revisionFromRejection;

		return clone;
	}

	/**
	 * Returns string representation of this object.
	 * 
	 * @return String representation of this object.
	 */
	public String toString() {
		String attributes = "";

		if (revisionID > -1) {
			attributes += " rId=\"" + this.revisionID + "\"";
		}

		// The flags are written only when true, as "1". A false flag is left out rather than
		// written as "0".
		if (revisionFromRejection) {
			attributes += " ua=\"1\"";
		}

		if (revisionUndoRejected) {
			attributes += " ra=\"1\"";
		}

		if (sheetID > -1) {
			attributes += " sheetId=\"" + this.sheetID + "\"";
		}

		if (name != null) {
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (sheetPosition > -1) {
			attributes += " sheetPosition=\"" + this.sheetPosition + "\"";
		}

		// The element is always self-closing, since nothing but attributes is stored.
		return "<ris" + attributes + "/>";
	}

	/**
	 * Gets the name used for the inserted sheet.
	 * 
	 * @return The name used for the inserted sheet.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name used for the inserted sheet.
	 * 
	 * @param name The name used for the inserted sheet.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the logical value of whether this insert was undone, then later rejected.
	 * 
	 * @return The logical value of whether this insert was undone, then later rejected.
	 */
	public boolean isRevisionUndoRejected() {
		return revisionUndoRejected;
	}

	/**
	 * Sets the logical value of whether this insert was undone, then later rejected.
	 * 
	 * @param revisionUndoRejected The logical value of whether this insert was undone, then later rejected.
	 */
	public void setRevisionUndoRejected(boolean revisionUndoRejected) {
		this.revisionUndoRejected = revisionUndoRejected;
	}

	/**
	 * Gets the number of the change.
	 * 
	 * @return The number of the change.
	 */
	public int getRevisionID() {
		return revisionID;
	}

	/**
	 * Sets the number of the change.
	 * 
	 * @param revisionID The number of the change.
	 */
	public void setRevisionID(int revisionID) {
		this.revisionID = revisionID;
	}

	/**
	 * Gets the ID of the inserted sheet.
	 * 
	 * @return The ID of the inserted sheet.
	 */
	public int getSheetID() {
		return sheetID;
	}

	/**
	 * Sets the ID of the inserted sheet.
	 * 
	 * @param sheetID The ID of the inserted sheet.
	 */
	public void setSheetID(int sheetID) {
		this.sheetID = sheetID;
	}

	/**
	 * Gets the value of the position of the inserted sheet.
	 * 
	 * @return The value of the position of the inserted sheet.
	 */
	public int getSheetPosition() {
		return sheetPosition;
	}

	/**
	 * Sets the value of the position of the inserted sheet.
	 * 
	 * @param sheetPosition The value of the position of the inserted sheet.
	 */
	public void setSheetPosition(int sheetPosition) {
		this.sheetPosition = sheetPosition;
	}

	/**
	 * Gets the logical value of whether this particular revision occurred while a revision was being rejected.
	 * 
	 * @return The logical value of whether this particular revision occurred while a revision was being rejected.
	 */
	public boolean isRevisionFromRejection() {
		return revisionFromRejection;
	}

	/**
	 * Sets the logical value of whether this particular revision occurred while a revision was being rejected.
	 * 
	 * @param revisionFromRejection The logical value of whether this particular revision occurred while a revision was being rejected.
	 */
	public void setRevisionFromRejection(boolean revisionFromRejection) {
		this.revisionFromRejection = revisionFromRejection;
	}
}
