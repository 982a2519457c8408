/*
 * Models an "rrc" element: its eight attributes plus the "undo", "rcc" and "rfmt" children nested
 * inside it. The package-private constructor reads the attributes from the start tag, then walks
 * the stream. Each child start tag is handed, together with the same reader, to that child's
 * constructor, and the walk stops at the closing "rrc" tag. toString writes the attributes that
 * are set, followed by each child's own text grouped by kind. clone copies the attributes and
 * clones every child, so the copy shares no lists with the original.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class RevisionRowColumn {

	/**
	 * The three lists are never null, since both constructors create them. The getters return
	 * these same lists, so callers change the output by editing them in place.
	 */
	private ArrayList<Undo> undos; // undo
	private ArrayList<RevisionCellChange> revisionCellChanges; //rcc
	private ArrayList<RevisionFormat> revisionFormats; //rfmt
	private RowColumnActionType action;
	private boolean edgeDeleted; //edge
	private boolean endOfList; //eol
	private String reference; //ref
	private boolean revisionUndoRejected; //ra
	private int revisionID; //rId
	/**
	 * This field is read from, and written to, the attribute named "sId".
	 */
	private int sheetID; //sId
	private boolean revisionFromRejection; //ua

	public RevisionRowColumn() {
		this.action = RowColumnActionType.NONE;
		this.revisionID = -1;
		this.sheetID = -1;
		this.revisionCellChanges = new ArrayList<RevisionCellChange>();
		this.revisionFormats = new ArrayList<RevisionFormat>();
		this.undos = new ArrayList<Undo>();
	}

	/**
	 * The defaults are set before parse runs, so attributes missing from the stream leave action
	 * NONE, both ids at -1 and all flags false.
	 */
	RevisionRowColumn(InternalXMLStreamReader reader) throws XMLStreamException {
		this.action = RowColumnActionType.NONE;
		this.revisionID = -1;
		this.sheetID = -1;
		this.revisionCellChanges = new ArrayList<RevisionCellChange>();
		this.revisionFormats = new ArrayList<RevisionFormat>();
		this.undos = new ArrayList<Undo>();
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "rrc";

		this.reference = reader.get().getAttributeValue(null, "ref");
		String actionAttribute = reader.get().getAttributeValue(null, "action");
		String edgeDeletedAttribute = reader.get().getAttributeValue(null, "edge");
		String endOfListAttribute = reader.get().getAttributeValue(null, "eol");
		String revisionUndoRejectedAttribute = reader.get().getAttributeValue(null, "ra");
		String revisionIDAttribute = reader.get().getAttributeValue(null, "rId");
		String sheetIDAttribute = reader.get().getAttributeValue(null, "sId");
		String revisionFromRejectionAttribute = reader.get().getAttributeValue(null, "ua");

		if (actionAttribute != null && actionAttribute.length() > 0) {
			// Empty or missing text keeps NONE, and anything else is converted by
			// SpreadsheetEnumUtil.
			this.action = SpreadsheetEnumUtil.parseRowColumnActionType(actionAttribute);
		}

		if (edgeDeletedAttribute != null && edgeDeletedAttribute.length() > 0) {
			this.edgeDeleted = SpreadsheetEnumUtil.parseBoolean(edgeDeletedAttribute);
		}

		if (endOfListAttribute != null && endOfListAttribute.length() > 0) {
			this.endOfList = SpreadsheetEnumUtil.parseBoolean(endOfListAttribute);
		}

		if (revisionUndoRejectedAttribute != null && revisionUndoRejectedAttribute.length() > 0) {
			this.revisionUndoRejected = SpreadsheetEnumUtil.parseBoolean(revisionUndoRejectedAttribute);
		}

		if (revisionIDAttribute != null && revisionIDAttribute.length() > 0) {
			this.revisionID = Integer.parseInt(revisionIDAttribute);
		}

		if (sheetIDAttribute != null && sheetIDAttribute.length() > 0) {
			this.sheetID = Integer.parseInt(sheetIDAttribute);
		}

		if (revisionFromRejectionAttribute != null && revisionFromRejectionAttribute.length() > 0) {
			this.revisionFromRejection = SpreadsheetEnumUtil.parseBoolean(revisionFromRejectionAttribute);
		}

		// Each pass first checks for a child start tag, then checks for the "rrc" end tag. Only if
		// neither matches does it advance with next().
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rcc")
					&& reader.get().getNamespaceURI().equals(Util.S)) {
				// The child constructor consumes events from the shared reader, and the end-tag
				// check below then runs on whatever event it leaves the stream on.
				RevisionCellChange revisionCellChange = new RevisionCellChange(reader);
				this.revisionCellChanges.add(revisionCellChange);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rfmt")
					&& reader.get().getNamespaceURI().equals(Util.S)) {
				RevisionFormat revisionFormat = new RevisionFormat(reader);
				this.revisionFormats.add(revisionFormat);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("undo")
					&& reader.get().getNamespaceURI().equals(Util.S)) {
				Undo undo = new Undo(reader);
				this.undos.add(undo);
			}

			// The loop exits with the reader on the "rrc" end tag in namespace Util.S.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName)
					&& reader.get().getNamespaceURI().equals(Util.S)) {
				return;
			} else {
				reader.get().next(); 
			}
	    }
	}
	
	public RevisionRowColumn clone() {
		// The public constructor supplies fresh empty lists. The fields are then overwritten and
		// the lists filled with cloned children.
		RevisionRowColumn revisionRowColumn = new RevisionRowColumn();
		revisionRowColumn.action = this.action;
		revisionRowColumn.edgeDeleted = this.edgeDeleted;
		revisionRowColumn.endOfList = this.endOfList;
		revisionRowColumn.reference = this.reference;
		revisionRowColumn.revisionUndoRejected = this.revisionUndoRejected;
		revisionRowColumn.revisionID = this.revisionID;
		revisionRowColumn.sheetID = this.sheetID;
		revisionRowColumn.revisionFromRejection = this.revisionFromRejection;

		for (RevisionCellChange item : this.revisionCellChanges) {
			revisionRowColumn.revisionCellChanges.add(item.clone());
		}
		
		for (RevisionFormat item : this.revisionFormats) {
			revisionRowColumn.revisionFormats.add(item.clone());
		}
		
		for (Undo item : this.undos) {
			revisionRowColumn.undos.add(item.clone());
		}
		
		return revisionRowColumn;
	}

	@Override
	public String toString() {
		String stringValue = "";

		String attributes = "";

		// Attributes are written in the order rId, ua, ra, sId, eol, ref, action, edge, and only
		// when they differ from the defaults.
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
			attributes += " sId=\"" + sheetID + "\"";
		}

		if (endOfList) {
			attributes += " eol=\"1\"";
		}

		if (reference != null) {
			attributes += " ref=\"" + Util.encodeEscapeCharacters(reference) + "\"";
		}

		// NONE is omitted. Any other value is turned back into text by the enum-to-string overload
		// of parseRowColumnActionType.
		if (action != RowColumnActionType.NONE) {
			attributes += " action=\"" + SpreadsheetEnumUtil.parseRowColumnActionType(action) + "\"";
		}

		if (edgeDeleted) {
			attributes += " edge=\"1\"";
		}

		// The tag is always written as an open and close pair, never self-closing. With revisionID
		// 3, sheetID 1 and no children the result is <rrc rId="3" sId="1"></rrc>.
		stringValue = "<rrc" + attributes + ">";
		
		// Children are emitted grouped by kind: every undo first, then every rcc, then every rfmt,
		// each list in the order it was added. A source that interleaves rcc and undo therefore
		// comes out regrouped.
		for (int i = 0; i < undos.size(); i++) {
			stringValue += undos.get(i).toString();
		}

		for (int i = 0; i < revisionCellChanges.size(); i++) {
			stringValue += revisionCellChanges.get(i).toString();
		}
		
		for (int i = 0; i < revisionFormats.size(); i++) {
			stringValue += revisionFormats.get(i).toString();
		}
		
		stringValue += "</rrc>";
		
		return stringValue;
	}

	/**
	 * This returns the live list rather than a copy, so additions show up in toString and clone.
	 */
	public List<Undo> getUndos() {
		return undos;
	}
	
	public List<RevisionCellChange> getRevisionCellChanges() {
		return revisionCellChanges;
	}

	public List<RevisionFormat> getRevisionFormats() {
		return revisionFormats;
	}

	public RowColumnActionType getAction() {
		return action;
	}

	public void setAction(RowColumnActionType action) {
		this.action = action;
	}

	public boolean isEdgeDeleted() {
		return edgeDeleted;
	}

	public void setEdgeDeleted(boolean edgeDeleted) {
		this.edgeDeleted = edgeDeleted;
	}

	public boolean isEndOfList() {
		return endOfList;
	}

	public void setEndOfList(boolean endOfList) {
		this.endOfList = endOfList;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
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
