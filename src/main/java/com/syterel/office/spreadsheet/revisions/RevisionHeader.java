/*
 * Reads one revision header element from a shared workbook's revision data, builds an object from
 * it, and writes it back as XML text. Parsing takes the header's attributes first. It then follows
 * the header's relationship id to a revision part whose bytes come from the workbook held by
 * SharedSpreadsheet.getInstance(), and wraps those bytes in a RevisionSet. Last, it walks the
 * child elements until the header's end tag, collecting sheetId and reviewed entries. Integer
 * fields use -1 to mean absent, and toString leaves such values out.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SharedSpreadsheet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Represents a single revision/action performed at one point in time on a shared workbook.
 *
 */
public class RevisionHeader {
	private Date dateTime;
	private String guid;
	/**
	 * -1 means the attribute was missing or empty; toString writes maxRId, maxSheetId and minRId
	 * only when the value is 0 or more.
	 */
	private int maximumRevisionID = -1;
	private int lastSheetID = -1;
	private int minimumRevisionID = -1;
	private String userName;
	private RevisionSet revisionSet;
	/**
	 * Both lists keep document order, and toString writes them back in that order.
	 */
	private List<SheetID> sheetIDList = new ArrayList<SheetID>();
	private List<Reviewed> reviewedList = new ArrayList<Reviewed>();

	public RevisionHeader() {

	}

	/**
	 * The reader must be on the header start event, because parse reads attributes from the
	 * current event. Parsing leaves the reader on the matching end tag.
	 */
	RevisionHeader(InternalXMLStreamReader reader, String revisionFolder) throws XMLStreamException {
		parse(reader, revisionFolder);
	}

	private void parse(InternalXMLStreamReader reader, String revisionFolder) throws XMLStreamException {
		String startLocalName = "header";

		guid = reader.get().getAttributeValue(null, "guid");
		userName = reader.get().getAttributeValue(null, "userName");
		String stringDateTime = reader.get().getAttributeValue(null, "dateTime");
		String stringMaximumRevisionID = reader.get().getAttributeValue(null, "maxRId");
		String stringLastSheetID = reader.get().getAttributeValue(null, "maxSheetId");
		String stringMinimumRevisionID = reader.get().getAttributeValue(null, "minRId");
		// The id sits in the relationships namespace, so a plain no-namespace lookup would not
		// find it.
		String id = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

		if (stringDateTime != null && stringDateTime.length() > 0) {
			dateTime = Util.parseDate(stringDateTime);
		}

		if (stringMaximumRevisionID != null && stringMaximumRevisionID.length() > 0) {
			// A non-numeric value throws NumberFormatException, while a missing or empty value
			// keeps the -1 default.
			maximumRevisionID = Integer.parseInt(stringMaximumRevisionID);
		}

		if (stringLastSheetID != null && stringLastSheetID.length() > 0) {
			lastSheetID = Integer.parseInt(stringLastSheetID);
		}

		if (stringMinimumRevisionID != null && stringMinimumRevisionID.length() > 0) {
			minimumRevisionID = Integer.parseInt(stringMinimumRevisionID);
		}

		// The lookup goes from id to relationship item, then to a target resolved against
		// revisionFolder, then to bytes in the workbook's input file table. If any step yields
		// null, revisionSet stays null and no error is raised.
		if (reader.getRelationship() != null) {
			if (id != null && id.length() > 0) {
				RelationshipItem item = reader.getRelationship().getItems().get(id);
				
				if (item != null) {
					SharedSpreadsheet shared = SharedSpreadsheet.getInstance();
					String target = Util.resolvePartPath(revisionFolder, item.getTarget());


					byte[] buffer = shared.getWorkbook().getInputFileTable().get(target);

					if (buffer != null) {
						this.revisionSet = new RevisionSet(buffer);
					}
				}
			}
		}

		// The loop starts on the header start event itself and moves forward one event per pass.
		// Each pass handles a reviewedList or sheetIdMap block if one starts here, then checks for
		// the header end tag.
		while (true) {

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("reviewedList") && reader.get().getNamespaceURI().equals(Util.S)) {
				// The inner loop stops on the reviewedList end tag. The outer loop then finds no
				// header end there and advances past it.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("reviewed") && reader.get().getNamespaceURI().equals(Util.S)) {
						Reviewed reviewed = new Reviewed(reader);
						reviewedList.add(reviewed);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("reviewedList") && reader.get().getNamespaceURI().equals(Util.S)) {
						break;
					}

					reader.get().next();
				}
			} else {
				if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetIdMap") && reader.get().getNamespaceURI().equals(Util.S)) {
					while (true) {
						if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetId") && reader.get().getNamespaceURI().equals(Util.S)) {
							SheetID sheetID = new SheetID(reader);
							sheetIDList.add(sheetID);
						}

						if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetIdMap") && reader.get().getNamespaceURI().equals(Util.S)) {
							break;
						}

						reader.get().next();
					}
				}
			}

			// The match needs both the local name and the namespace Util.S, so an end tag named
			// header in another namespace does not stop the scan.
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
	public RevisionHeader clone() {
		// The no-argument constructor leaves integers at -1 and the lists empty, so every field is
		// overwritten below.
		RevisionHeader clone = new RevisionHeader();
		clone.dateTime = this.dateTime;
		clone.guid = this.guid;
		clone.maximumRevisionID = this.maximumRevisionID;
		clone.lastSheetID = this.lastSheetID;
		clone.minimumRevisionID = this.minimumRevisionID;
		clone.userName = this.userName;

		// A null revisionSet stays null in the copy. Otherwise the copy gets its own clone.
		if (revisionSet != null) {
			clone.revisionSet = this.revisionSet.clone();
		}

		for (SheetID id : sheetIDList) {
			clone.sheetIDList.add(id.clone());
		}

		for (Reviewed reviewed : reviewedList) {
			clone.reviewedList.add(reviewed.clone());
		}

		return clone;
	}

	/**
	 * Returns string representation of this object.
	 * 
	 * @return String representation of this object.
	 */
	public String toString() {
		// Each attribute string starts with a leading space, so the parts join directly after the
		// element name. String values are escaped before they are written.
		String attributes = "";

		if (guid != null) {
			attributes += " guid=\"" + Util.encodeEscapeCharacters(guid) + "\"";
		}

		if (dateTime != null) {
			attributes += " dateTime=\"" + Util.toRoundTripTime(dateTime) + "\"";
		}

		if (lastSheetID > -1) {
			attributes += " maxSheetId=\"" + lastSheetID + "\"";
		}

		if (userName != null) {
			attributes += " userName=\"" + Util.encodeEscapeCharacters(userName) + "\"";
		}

		if (revisionSet != null) {
			String rID = "";
			
			// When there is no stored reference id, one is made from the set's hash code. For
			// example, hash code 12345 gives r:id="rId12345".
			if (revisionSet.getReferenceId() != null) {
				rID = revisionSet.getReferenceId();
			} else {
				rID = "rId" + revisionSet.hashCode();
			}

			attributes += " r:id=\"" + Util.encodeEscapeCharacters(rID) + "\"";
		}

		if (minimumRevisionID > -1) {
			attributes += " minRId=\"" + minimumRevisionID + "\"";
		}

		if (maximumRevisionID > -1) {
			attributes += " maxRId=\"" + maximumRevisionID + "\"";
		}

		String stringValue = "<header" + attributes + ">";

		// An empty list writes no wrapper element. Two sheet ids write sheetIdMap count="2" with
		// two children inside.
		if (sheetIDList.size() > 0) {
			stringValue += "<sheetIdMap count=\"" + sheetIDList.size() + "\">";

			for (int i = 0; i < sheetIDList.size(); i++) {
				stringValue += sheetIDList.get(i).toString();
			}

			stringValue += "</sheetIdMap>";
		}

		if (reviewedList.size() > 0) {
			stringValue += "<reviewedList count=\"" + reviewedList.size() + "\">";

			for (int i = 0; i < reviewedList.size(); i++) {
				stringValue += reviewedList.get(i).toString();
			}

			stringValue += "</reviewedList>";
		}

		stringValue += "</header>";

		return stringValue;
	}

	public RevisionSet getRevisionSet() {
		return revisionSet;
	}

	/**
	 * The new value decides whether toString writes an r:id, and which one.
	 */
	public void setRevisionSet(RevisionSet value) {
		this.revisionSet = value;
	}

	/**
	 * Returns the live list, so a caller's changes show up in later clone and toString results.
	 */
	public List<Reviewed> getReviewedList() {
		return reviewedList;
	}

	public List<SheetID> getSheetIDList() {
		return sheetIDList;
	}

	public Date getDateTime() {
		return dateTime;
	}

	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}

	/**
	 * Gets the GUID of the revision.
	 * 
	 * @return The GUID of the revision.
	 */
	public String getGuid() {
		return guid;
	}

	/**
	 * Sets the GUID of the revision.
	 * 
	 * @param guid The GUID of the revision.
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	public int getMaximumRevisionID() {
		return maximumRevisionID;
	}

	public void setMaximumRevisionID(int maximumRevisionID) {
		this.maximumRevisionID = maximumRevisionID;
	}

	public int getLastSheetID() {
		return lastSheetID;
	}

	public void setLastSheetID(int lastSheetID) {
		this.lastSheetID = lastSheetID;
	}

	public int getMinimumRevisionID() {
		return minimumRevisionID;
	}

	public void setMinimumRevisionID(int minimumRevisionID) {
		this.minimumRevisionID = minimumRevisionID;
	}

	/**
	 * Gets the name of the user who made the revision.
	 * 
	 * @return The name of the user who made the revision.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Sets the name of the user who made the revision.
	 * 
	 * @param userName The name of the user who made the revision.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
