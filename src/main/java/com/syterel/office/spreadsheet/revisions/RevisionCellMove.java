/*
 * Holds one cell-move revision record, read from and written back as an "rm" element that may
 * contain cell-change, format and undo children. Parsing reads the attributes from the start tag,
 * then walks the stream. At each recognised child start tag it hands the reader to that child's
 * constructor and collects the result, stopping at the matching rm end tag. clone copies the
 * attributes and clones every child, and toString rebuilds the element with its children grouped
 * by type. Numeric fields use -1 and booleans use false for "absent", and such values are omitted
 * on output.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class RevisionCellMove {

	private String destination;
	private String source;
	private int sourceSheetID = -1;
	private boolean revisionUndoRejected;
	private int revisionID = -1;
	private int sheetID = -1;
	private boolean revisionFromRejection;
	/**
	 * The child lists start empty and are never replaced. Callers add or remove children through
	 * the lists returned by the getters, which hand out the lists held here.
	 */
	private List<RevisionCellChange> revisionCellChanges = new ArrayList<RevisionCellChange>();
	private List<RevisionFormat> revisionFormats = new ArrayList<RevisionFormat>();
	private List<Undo> undos = new ArrayList<Undo>();

	public RevisionCellMove() {
	}

	/**
	 * Expects the reader on the rm start element and leaves it on the matching end tag.
	 */
	RevisionCellMove(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "rm";

		destination = reader.get().getAttributeValue(null, "destination");
		source = reader.get().getAttributeValue(null, "source");

		String revisionUndoRejectedAttribute = reader.get().getAttributeValue(null, "ra");
		String revisionIDAttribute = reader.get().getAttributeValue(null, "rId");
		String sheetIDAttribute = reader.get().getAttributeValue(null, "sheetId");
		String sourceSheetIDAttribute = reader.get().getAttributeValue(null, "sourceSheetId");
		String revisionFromRejectionAttribute = reader.get().getAttributeValue(null, "ua");

		// Missing or empty attributes keep their defaults. Numeric text goes through
		// Integer.parseInt, which throws NumberFormatException on non-numeric input.
		if (revisionUndoRejectedAttribute != null && revisionUndoRejectedAttribute.length() > 0) {
			revisionUndoRejected = SpreadsheetEnumUtil.parseBoolean(revisionUndoRejectedAttribute);
		}

		if (revisionIDAttribute != null && revisionIDAttribute.length() > 0) {
			revisionID = Integer.parseInt(revisionIDAttribute);
		}

		if (sheetIDAttribute != null && sheetIDAttribute.length() > 0) {
			sheetID = Integer.parseInt(sheetIDAttribute);
		}

		if (sourceSheetIDAttribute != null && sourceSheetIDAttribute.length() > 0) {
			sourceSheetID = Integer.parseInt(sourceSheetIDAttribute);
		}

		if (revisionFromRejectionAttribute != null && revisionFromRejectionAttribute.length() > 0) {
			revisionFromRejection = SpreadsheetEnumUtil.parseBoolean(revisionFromRejectionAttribute);
		}

		// read child elements until the closing element
		while (true) {
			// The first pass sees the rm start tag itself, which matches none of the child names,
			// so it only advances. Children are matched by local name plus the namespace held in
			// Util.S, and start tags with any other name are stepped over without being read.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rcc") && reader.get().getNamespaceURI().equals(Util.S)) {
				// The child constructor consumes the child element from the reader. The end-tag
				// check below then runs on wherever that constructor leaves the reader, before
				// next() moves on.
				RevisionCellChange revisionCellChange = new RevisionCellChange(reader);
				revisionCellChanges.add(revisionCellChange);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rfmt") && reader.get().getNamespaceURI().equals(Util.S)) {
				RevisionFormat revisionFormat = new RevisionFormat(reader);
				revisionFormats.add(revisionFormat);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("undo") && reader.get().getNamespaceURI().equals(Util.S)) {
				Undo undo = new Undo(reader);
				undos.add(undo);
			}

			// Only an rm end tag in the same namespace ends the loop. End tags of children fail
			// the name test and are stepped past.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public RevisionCellMove clone() {
		RevisionCellMove clone = new RevisionCellMove();
		clone.destination = destination;
		clone.source = source;
		clone.sourceSheetID = sourceSheetID;
		clone.revisionUndoRejected = revisionUndoRejected;
		clone.revisionID = revisionID;
		clone.sheetID = sheetID;
		clone.revisionFromRejection = revisionFromRejection;

		// Each child is copied with its own clone, so changing a child of the copy leaves this
		// record's children untouched.
		for (RevisionCellChange item : revisionCellChanges) {
			clone.revisionCellChanges.add(item.clone());
		}

		for (RevisionFormat item : revisionFormats) {
			clone.revisionFormats.add(item.clone());
		}

		for (Undo item : undos) {
			clone.undos.add(item.clone());
		}

		return clone;
	}

	@Override
	public String toString() {
		String attributes = "";

		// Attributes follow a fixed output order. Strings are escaped with
		// Util.encodeEscapeCharacters, and numbers are written as they are.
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

		if (source != null) {
			attributes += " source=\"" + Util.encodeEscapeCharacters(source) + "\"";
		}

		if (destination != null) {
			attributes += " destination=\"" + Util.encodeEscapeCharacters(destination) + "\"";
		}

		if (sourceSheetID > -1) {
			attributes += " sourceSheetId=\"" + sourceSheetID + "\"";
		}

		String stringValue = "<rm" + attributes + ">";

		// Children are written as all undos, then all cell changes, then all formats. A parsed
		// element with children rcc, undo, rcc therefore comes back as undo, rcc, rcc.
		for (int i = 0; i < undos.size(); i++) {
			stringValue += undos.get(i).toString();
		}

		for (int i = 0; i < revisionCellChanges.size(); i++) {
			stringValue += revisionCellChanges.get(i).toString();
		}

		for (int i = 0; i < revisionFormats.size(); i++) {
			stringValue += revisionFormats.get(i).toString();
		}

		// An explicit end tag is always written, giving "<rm></rm>" when there are no attributes
		// and no children.
		stringValue += "</rm>";

		return stringValue;
	}

	public List<Undo> getUndos() {
		return undos;
	}

	public List<RevisionCellChange> getRevisionCellChanges() {
		return revisionCellChanges;
	}

	public List<RevisionFormat> getRevisionFormats() {
		return revisionFormats;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public int getSourceSheetID() {
		return sourceSheetID;
	}

	public void setSourceSheetID(int sourceSheetID) {
		this.sourceSheetID = sourceSheetID;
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

	public void setRevisionID(int revisionID) {
		this.revisionID = revisionID;
	}

	public int getSheetID() {
		return sheetID;
	}

	public void setSheetID(int sheetID) {
		this.sheetID = sheetID;
	}

	public boolean isRevisionFromRejection() {
		return revisionFromRejection;
	}

	public void setRevisionFromRejection(boolean revisionFromRejection) {
		this.revisionFromRejection = revisionFromRejection;
	}
}
