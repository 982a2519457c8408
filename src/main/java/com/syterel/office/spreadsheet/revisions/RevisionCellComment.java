/*
 * Holds one cell-comment revision record, which it reads from and writes back as an "rcmt"
 * element. The package-private constructor fills the fields from a StAX reader sitting on the
 * element's start tag and leaves the reader on the matching end tag. toString emits the record
 * again as a self-closing element. Numeric fields use -1 and booleans use false to mean the
 * attribute was absent, and toString omits every attribute in that state, so a round trip keeps
 * only values that differ from these defaults.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class RevisionCellComment {
	/**
	 * NONE stands for "no action attribute", and toString writes action only when the value
	 * differs from NONE.
	 */
	private RevisionAction action = RevisionAction.NONE;
	private boolean alwaysShowComment;
	private String author;
	private String cell;
	private String guid;
	private boolean isHiddenColumn;
	private boolean isHiddenRow;
	/**
	 * -1 means unset, and toString drops any value below zero, so calling a setter with a negative
	 * number removes the attribute from the output.
	 */
	private int newCommentLength = -1;
	private boolean isOldComment;
	private int originalCommentLength = -1;
	private int sheetID = -1;

	/**
	 * Creates a record with every attribute in its absent state; clone starts from this.
	 */
	public RevisionCellComment() {
	}

	/**
	 * The reader must be on the rcmt start element, because StAX's getAttributeValue is only valid
	 * in the START_ELEMENT state.
	 */
	RevisionCellComment(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "rcmt";

		// Strings are stored exactly as read, so a missing attribute leaves null and an empty one
		// leaves "".
		author = reader.get().getAttributeValue(null, "author");
		cell = reader.get().getAttributeValue(null, "cell");
		guid = reader.get().getAttributeValue(null, "guid");

		String actionAttribute = reader.get().getAttributeValue(null, "action");
		String alwaysShowCommentAttribute = reader.get().getAttributeValue(null, "alwaysShow");
		String isHiddenColumnAttribute = reader.get().getAttributeValue(null, "hiddenColumn");
		String isHiddenRowAttribute = reader.get().getAttributeValue(null, "hiddenRow");
		String newCommentLengthAttribute = reader.get().getAttributeValue(null, "newLength");
		String isOldCommentAttribute = reader.get().getAttributeValue(null, "old");
		String originalCommentLengthAttribute = reader.get().getAttributeValue(null, "oldLength");
		String sheetIDAttribute = reader.get().getAttributeValue(null, "sheetId");

		// Each optional attribute below is applied only when present and non-empty, so an empty
		// value such as action="" keeps the field's default.
		if (actionAttribute != null && actionAttribute.length() > 0) {
			action = SpreadsheetEnumUtil.parseRevisionAction(actionAttribute);
		}

		if (alwaysShowCommentAttribute != null && alwaysShowCommentAttribute.length() > 0) {
			alwaysShowComment = SpreadsheetEnumUtil.parseBoolean(alwaysShowCommentAttribute);
		}

		if (isHiddenColumnAttribute != null && isHiddenColumnAttribute.length() > 0) {
			isHiddenColumn = SpreadsheetEnumUtil.parseBoolean(isHiddenColumnAttribute);
		}

		if (isHiddenRowAttribute != null && isHiddenRowAttribute.length() > 0) {
			isHiddenRow = SpreadsheetEnumUtil.parseBoolean(isHiddenRowAttribute);
		}

		if (newCommentLengthAttribute != null && newCommentLengthAttribute.length() > 0) {
			// Integer.parseInt throws NumberFormatException on non-numeric text such as "12a", and
			// that exception propagates out of the constructor.
			newCommentLength = Integer.parseInt(newCommentLengthAttribute);
		}

		if (isOldCommentAttribute != null && isOldCommentAttribute.length() > 0) {
			isOldComment = SpreadsheetEnumUtil.parseBoolean(isOldCommentAttribute);
		}

		if (originalCommentLengthAttribute != null && originalCommentLengthAttribute.length() > 0) {
			originalCommentLength = Integer.parseInt(originalCommentLengthAttribute);
		}

		if (sheetIDAttribute != null && sheetIDAttribute.length() > 0) {
			sheetID = Integer.parseInt(sheetIDAttribute);
		}
		
		// skip ahead to the closing element
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))) {
			// The loop stops only on an end tag named rcmt in the namespace held in Util.S. Any
			// nested content is passed over unread, and the reader is left on that end tag for the
			// caller to advance.
			reader.get().next();
		}
	}

	@Override
	public RevisionCellComment clone() {
		// Every field is a primitive, a string or an enum constant, so copying them one by one
		// gives an independent record.
		RevisionCellComment clone = new RevisionCellComment();
		clone.action = action;
		clone.alwaysShowComment = alwaysShowComment;
		clone.author = author;
		clone.cell = cell;
		clone.guid = guid;
		clone.isHiddenColumn = isHiddenColumn;
		clone.isHiddenRow = isHiddenRow;
		clone.newCommentLength = newCommentLength;
		clone.isOldComment = isOldComment;
		clone.originalCommentLength = originalCommentLength;
		clone.sheetID = sheetID;
		return clone;
	}

	@Override
	public String toString() {
		// Attributes are appended in a fixed order unrelated to the order they were read, each
		// with a leading space. String values pass through Util.encodeEscapeCharacters, and
		// numbers are written unescaped.
		String attributes = "";
		
		if(sheetID > -1){
			attributes += " sheetId=\"" + sheetID + "\"";
		}

		if (cell != null) {
			attributes += " cell=\"" + Util.encodeEscapeCharacters(cell) + "\"";
		}

		if (guid != null) {
			attributes += " guid=\"" + Util.encodeEscapeCharacters(guid) + "\"";
		}

		if (action != RevisionAction.NONE) {
			attributes += " action=\"" + SpreadsheetEnumUtil.parseRevisionAction(action) + "\"";
		}

		// Booleans are written as "1" only when true. A false value is left out even if it was
		// parsed from an explicit attribute, so hiddenRow="0" and a missing hiddenRow both produce
		// no hiddenRow attribute.
		if (alwaysShowComment) {
			attributes += " alwaysShow=\"1\"";
		}
		
		if (isOldComment) {
			attributes += " old=\"1\"";
		}
		
		if (isHiddenRow) {
			attributes += " hiddenRow=\"1\"";
		}
		
		if (isHiddenColumn) {
			attributes += " hiddenColumn=\"1\"";
		}
		
		if (author != null) {
			attributes += " author=\"" + Util.encodeEscapeCharacters(author) + "\"";
		}
		
		if (originalCommentLength > -1) {
			attributes += " oldLength=\"" + originalCommentLength + "\"";
		}
		
		if (newCommentLength > -1) {
			attributes += " newLength=\"" + newCommentLength + "\"";
		}

		// With every field at its default, the result is just "<rcmt/>".
		return "<rcmt" + attributes + "/>";
	}

	public RevisionAction getAction() {
		return action;
	}

	public void setAction(RevisionAction action) {
		this.action = action;
	}

	public boolean isAlwaysShowComment() {
		return alwaysShowComment;
	}

	public void setAlwaysShowComment(boolean alwaysShowComment) {
		this.alwaysShowComment = alwaysShowComment;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCell() {
		return cell;
	}

	public void setCell(String cell) {
		this.cell = cell;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public boolean isHiddenColumn() {
		return isHiddenColumn;
	}

	public void setHiddenColumn(boolean isHiddenColumn) {
		this.isHiddenColumn = isHiddenColumn;
	}

	public boolean isHiddenRow() {
		return isHiddenRow;
	}

	public void setHiddenRow(boolean isHiddenRow) {
		this.isHiddenRow = isHiddenRow;
	}

	public int getNewCommentLength() {
		return newCommentLength;
	}

	public void setNewCommentLength(int newCommentLength) {
		this.newCommentLength = newCommentLength;
	}

	public boolean isOldComment() {
		return isOldComment;
	}

	public void setOldComment(boolean isOldComment) {
		this.isOldComment = isOldComment;
	}

	public int getOriginalCommentLength() {
		return originalCommentLength;
	}

	public void setOriginalCommentLength(int originalCommentLength) {
		this.originalCommentLength = originalCommentLength;
	}

	public int getSheetID() {
		return sheetID;
	}

	public void setSheetID(int sheetID) {
		this.sheetID = sheetID;
	}

}
