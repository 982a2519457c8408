/*
 * Holds a custom-view revision record, kept as an "rcv" element that has only a guid and an
 * action. The reader-based constructor reads both attributes from the start tag and leaves the
 * reader on the matching end tag. toString writes a self-closing element that omits a null guid
 * and a NONE action.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class RevisionCustomView {

	private RevisionAction action = RevisionAction.NONE;
	private String guid;

	public RevisionCustomView() {
	}

	RevisionCustomView(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "rcv";

		guid = reader.get().getAttributeValue(null, "guid");

		String actionAttribute = reader.get().getAttributeValue(null, "action");

		// A missing or empty action keeps NONE, which toString then treats as absent.
		if (actionAttribute != null && actionAttribute.length() > 0) {
			action = SpreadsheetEnumUtil.parseRevisionAction(actionAttribute);
		}
		
		// skip ahead to the closing element
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))) {
			// Anything between the rcv start and end tags is passed over unread. The loop stops
			// only on the rcv end tag in the namespace held in Util.S.
			reader.get().next();
		}
	}

	@Override
	public RevisionCustomView clone() {
		// Both fields are a string and an enum constant, so a field-by-field copy is a complete
		// copy.
		RevisionCustomView clone = new RevisionCustomView();
		clone.action = action;
		clone.guid = guid;
		return clone;
	}

	@Override
	public String toString() {
		String attributes = "";

		if (guid != null) {
			attributes += " guid=\"" + Util.encodeEscapeCharacters(guid) + "\"";
		}

		if (action != RevisionAction.NONE) {
			attributes += " action=\"" + SpreadsheetEnumUtil.parseRevisionAction(action) + "\"";
		}

		return "<rcv" + attributes + "/>";
	}

	public RevisionAction getAction() {
		return action;
	}

	public void setAction(RevisionAction action) {
		this.action = action;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

}
