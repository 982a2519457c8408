package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Represents a list of revision headers for a set of changes on a given shared workbook.
 *
 */
public class RevisionHeaderSet {
	private boolean diskRevisions;
	private boolean exclusiveMode;
	private String guid;
	private boolean history = true;
	private boolean keepChangeHistory = true;
	private String lastGuid;
	/**
	 * preserveHistory and revisionID use -1 to mean absent. version starts at 0, so toString
	 * always writes it, and a part whose input lacked it comes out with version="0".
	 */
	private int preserveHistory = -1;
	private boolean isProtected;
	private int revisionID = -1;
	private boolean isShared = true;
	private boolean trackRevisions = true;
	private int version;
	private List<RevisionHeader> headers = new ArrayList<RevisionHeader>();

	public RevisionHeaderSet() {

	}

	/**
	 * The relationship is passed to the stream reader so that each header can resolve its r:id to
	 * a revision part under revisionFolder.
	 */
	public RevisionHeaderSet(byte[] buffer, Relationship relationship, String revisionFolder) throws XMLStreamException {
		parse(buffer, relationship, revisionFolder);
	}

	private void parse(byte[] buffer, Relationship relationship, String revisionFolder) throws XMLStreamException {
		// A null buffer fails here with NullPointerException.
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream, relationship);

		while (reader.get().hasNext()) {
			int eventType = reader.get().next();

			// StAX event type constants are positive, so any non-positive type ends the loop.
			if (eventType > 0) {
				// Only the attributes of the root are read here. Booleans and numbers keep
				// their defaults when an attribute is absent or empty. A non-numeric
				// preserveHistory, revisionId or version throws NumberFormatException.
				if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("headers") && reader.get().getNamespaceURI().equals(Util.S)) {
					guid = reader.get().getAttributeValue(null, "guid");
					lastGuid = reader.get().getAttributeValue(null, "lastGuid");
					String stringDiskRevisions = reader.get().getAttributeValue(null, "diskRevisions");
					String stringExclusive = reader.get().getAttributeValue(null, "exclusive");
					String stringHistory = reader.get().getAttributeValue(null, "history");
					String stringKeepChangeHistory = reader.get().getAttributeValue(null, "keepChangeHistory");
					String stringPreserveHistory = reader.get().getAttributeValue(null, "preserveHistory");
					String stringProtected = reader.get().getAttributeValue(null, "protected");
					String stringRevisionID = reader.get().getAttributeValue(null, "revisionId");
					String stringShared = reader.get().getAttributeValue(null, "shared");
					String stringTrackRevisions = reader.get().getAttributeValue(null, "trackRevisions");
					String stringVersion = reader.get().getAttributeValue(null, "version");

					if (stringDiskRevisions != null && stringDiskRevisions.length() > 0) {
						diskRevisions = SpreadsheetEnumUtil.parseBoolean(stringDiskRevisions);
					}

					if (stringExclusive != null && stringExclusive.length() > 0) {
						exclusiveMode = SpreadsheetEnumUtil.parseBoolean(stringExclusive);
					}

					if (stringHistory != null && stringHistory.length() > 0) {
						history = SpreadsheetEnumUtil.parseBoolean(stringHistory);
					}

					if (stringKeepChangeHistory != null && stringKeepChangeHistory.length() > 0) {
						keepChangeHistory = SpreadsheetEnumUtil.parseBoolean(stringKeepChangeHistory);
					}

					if (stringPreserveHistory != null && stringPreserveHistory.length() > 0) {
						preserveHistory = Integer.parseInt(stringPreserveHistory);
					}

					if (stringProtected != null && stringProtected.length() > 0) {
						isProtected = SpreadsheetEnumUtil.parseBoolean(stringProtected);
					}

					if (stringRevisionID != null && stringRevisionID.length() > 0) {
						revisionID = Integer.parseInt(stringRevisionID);
					}

					if (stringShared != null && stringShared.length() > 0) {
						isShared = SpreadsheetEnumUtil.parseBoolean(stringShared);
					}

					if (stringTrackRevisions != null && stringTrackRevisions.length() > 0) {
						trackRevisions = SpreadsheetEnumUtil.parseBoolean(stringTrackRevisions);
					}

					if (stringVersion != null && stringVersion.length() > 0) {
						version = Integer.parseInt(stringVersion);
					}

					// Skips the header check for this event, because the root element cannot also
					// be a header.
					continue;
				}

				// RevisionHeader reads everything up to its own end tag, so this loop never sees
				// its nested elements. Headers are kept in document order.
				if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("header") && reader.get().getNamespaceURI().equals(Util.S)) {
					RevisionHeader header = new RevisionHeader(reader, revisionFolder);
					headers.add(header);
				}
			} else {
				break;
			}
		}
	}

	/**
	 * Returns a deep copy of this object.
	 * 
	 * @return A deep copy of this object.
	 */
	public RevisionHeaderSet clone() {
		RevisionHeaderSet clone = new RevisionHeaderSet();
		clone.diskRevisions = this.diskRevisions;
		clone.exclusiveMode = this.exclusiveMode;
		clone.guid = this.guid;
		clone.history = this.history;
		clone.keepChangeHistory = this.keepChangeHistory;
		clone.lastGuid = this.lastGuid;
		clone.preserveHistory = this.preserveHistory;
		clone.isProtected = this.isProtected;
		clone.revisionID = this.revisionID;
		clone.isShared = this.isShared;
		clone.trackRevisions = this.trackRevisions;
		clone.version = this.version;

		// Each header is cloned, along with its revision set, sheet IDs and reviewed entries.
		for (RevisionHeader header : headers) {
			clone.headers.add(header.clone());
		}

		return clone;
	}

	/**
	 * Returns string representation of this object.
	 * 
	 * @return String representation of this object.
	 */
	public String toString() {
		String attributes = "";

		if (guid != null) {
			attributes += " guid=\"" + Util.encodeEscapeCharacters(guid) + "\"";
		}

		if (lastGuid != null) {
			attributes += " lastGuid=\"" + Util.encodeEscapeCharacters(lastGuid) + "\"";
		}

		// Booleans are written only when they differ from the format default: shared, history,
		// trackRevisions and keepChangeHistory as "0" when false, the others as "1" when true.
		if (!isShared) {
			attributes += " shared=\"0\"";
		}

		if (diskRevisions) {
			attributes += " diskRevisions=\"1\"";
		}

		if (!history) {
			attributes += " history=\"0\"";
		}

		if (!trackRevisions) {
			attributes += " trackRevisions=\"0\"";
		}

		if (exclusiveMode) {
			attributes += " exclusive=\"1\"";
		}

		// revisionId is written whenever it is above -1, so a revision ID of 0 is kept.
		if (revisionID > -1) {
			attributes += " revisionId=\"" + this.revisionID + "\"";
		}

		if (version > -1) {
			attributes += " version=\"" + this.version + "\"";
		}

		if (!keepChangeHistory) {
			attributes += " keepChangeHistory=\"0\"";
		}

		if (isProtected) {
			attributes += " protected=\"1\"";
		}

		if (preserveHistory > -1) {
			attributes += " preserveHistory=\"" + this.preserveHistory + "\"";
		}

		// Produces a complete part, starting with the XML declaration. The r namespace is declared
		// on the root because the r:id of each header uses that prefix.
		String stringValue = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>";
		stringValue += "<headers xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"" + attributes + ">";

		// Headers are written in list order, which matches the order they were parsed in.
		for (int i = 0; i < headers.size(); i++) {
			stringValue += headers.get(i).toString();
		}

		stringValue += "</headers>";

		return stringValue;
	}

	/**
	 * Returns the internal list. Headers added or removed here are written by toString and copied
	 * by clone.
	 */
	public List<RevisionHeader> getHeaders() {
		return headers;
	}

	/**
	 * Gets the logical value of whether the workbook shall prefer saving rows to disk during edits.
	 * 
	 * @return The logical value of whether the workbook shall prefer saving rows to disk during edits.
	 */
	public boolean isDiskRevisions() {
		return diskRevisions;
	}

	/**
	 * Sets the logical value of whether the workbook shall prefer saving rows to disk during edits.
	 * 
	 * @param diskRevisions The logical value of whether the workbook shall prefer saving rows to disk during edits.
	 */
	public void setDiskRevisions(boolean diskRevisions) {
		this.diskRevisions = diskRevisions;
	}

	/**
	 * Gets the logical value of whether the workbook is in exclusive mode.
	 * 
	 * @return The logical value of whether the workbook is in exclusive mode.
	 */
	public boolean isExclusiveMode() {
		return exclusiveMode;
	}

	/**
	 * Sets the logical value of whether the workbook is in exclusive mode.
	 * 
	 * @param exclusiveMode The logical value of whether the workbook is in exclusive mode.
	 */
	public void setExclusiveMode(boolean exclusiveMode) {
		this.exclusiveMode = exclusiveMode;
	}

	/**
	 * Gets the GUID for this set of changes.
	 * 
	 * @return The GUID for this set of changes.
	 */
	public String getGuid() {
		return guid;
	}

	/**
	 * Sets the GUID for this set of changes.
	 * 
	 * @param guid The GUID for this set of changes.
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * Gets the logical value of whether change history for all actions are maintained, with the exception of insert sheet actions.
	 * 
	 * @return The logical value of whether change history for all actions are maintained, with the exception of insert sheet actions.
	 */
	public boolean isHistory() {
		return history;
	}

	/**
	 * Sets the logical value of whether change history for all actions are maintained, with the exception of insert sheet actions.
	 * 
	 * @param history The logical value of whether change history for all actions are maintained, with the exception of insert sheet actions.
	 */
	public void setHistory(boolean history) {
		this.history = history;
	}

	/**
	 * Gets the logical value of whether change tracking information shall be added when tracking changes.
	 * 
	 * @return The logical value of whether change tracking information shall be added when tracking changes.
	 */
	public boolean isKeepChangeHistory() {
		return keepChangeHistory;
	}

	/**
	 * Sets the logical value of whether change tracking information shall be added when tracking changes.
	 * 
	 * @param keepChangeHistory The logical value of whether change tracking information shall be added when tracking changes.
	 */
	public void setKeepChangeHistory(boolean keepChangeHistory) {
		this.keepChangeHistory = keepChangeHistory;
	}

	/**
	 * Gets the GUID of the last change that was last exported from this workbook.
	 * 
	 * @return The GUID of the last change that was last exported from this workbook.
	 */
	public String getLastGuid() {
		return lastGuid;
	}

	/**
	 * Sets the GUID of the last change that was last exported from this workbook.
	 * 
	 * @param lastGuid The GUID of the last change that was last exported from this workbook.
	 */
	public void setLastGuid(String lastGuid) {
		this.lastGuid = lastGuid;
	}

	/**
	 * Gets the number of revisions to maintain for the shared sync and change tracking functionalities.
	 * 
	 * @return The number of revisions to maintain for the shared sync and change tracking functionalities.
	 */
	public int getPreserveHistory() {
		return preserveHistory;
	}

	/**
	 * Sets the number of revisions to maintain for the shared sync and change tracking functionalities.
	 * 
	 * @param preserveHistory The number of revisions to maintain for the shared sync and change tracking functionalities.
	 */
	public void setPreserveHistory(int preserveHistory) {
		this.preserveHistory = preserveHistory;
	}

	/**
	 * Gets the logical value of whether the workbook is protected for revisions.
	 * 
	 * @return The logical value of whether the workbook is protected for revisions.
	 */
	public boolean isProtected() {
		return isProtected;
	}

	/**
	 * Sets the logical value of whether the workbook is protected for revisions.
	 * 
	 * @param isProtected The logical value of whether the workbook is protected for revisions.
	 */
	public void setProtected(boolean isProtected) {
		this.isProtected = isProtected;
	}

	/**
	 * Gets the ID corresponding with the change number to which this change tracking file currently corresponds to.
	 * 
	 * @return The ID corresponding with the change number to which this change tracking file currently corresponds to.
	 */
	public int getRevisionID() {
		return revisionID;
	}

	/**
	 * Sets the ID corresponding with the change number to which this change tracking file currently corresponds to.
	 * 
	 * @param revisionID The ID corresponding with the change number to which this change tracking file currently corresponds to.
	 */
	public void setRevisionID(int revisionID) {
		this.revisionID = revisionID;
	}

	/**
	 * Gets the logical value of whether the workbook shall be physically overwritten to preserve shared workbook data.
	 * 
	 * @return The logical value of whether the workbook shall be physically overwritten to preserve shared workbook data.
	 */
	public boolean isShared() {
		return isShared;
	}

	/**
	 * Sets the logical value of whether the workbook shall be physically overwritten to preserve shared workbook data.
	 * 
	 * @param isShared The logical value of whether the workbook shall be physically overwritten to preserve shared workbook data.
	 */
	public void setShared(boolean isShared) {
		this.isShared = isShared;
	}

	/**
	 * Gets the logical value of whether changes shall be tracked.
	 * 
	 * @return The logical value of whether changes shall be tracked.
	 */
	public boolean isTrackRevisions() {
		return trackRevisions;
	}

	/**
	 * Sets the logical value of whether changes shall be tracked.
	 * 
	 * @param trackRevisions The logical value of whether changes shall be tracked.
	 */
	public void setTrackRevisions(boolean trackRevisions) {
		this.trackRevisions = trackRevisions;
	}

	/**
	 * Gets the version of the protocol to be used during revision logging and revision dump files.
	 * 
	 * @return The version of the protocol to be used during revision logging and revision dump files.
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * Sets the version of the protocol to be used during revision logging and revision dump files.
	 * 
	 * @param version The version of the protocol to be used during revision logging and revision dump files.
	 */
	public void setVersion(int version) {
		this.version = version;
	}
}
