package com.syterel.office.word.headerFooter;

/**
 * A section's reference to a header or footer part (w:headerReference, w:footerReference) by
 * relationship id. The document's header and footer tables map that id to the part.
 */
public class HeaderFooterReference {

	private HeaderFooterType type = HeaderFooterType.DEFAULT;
	private String relationshipID;

	public HeaderFooterReference(HeaderFooterType type, String relationshipID) {
		this.type = type;
		this.relationshipID = relationshipID;
	}

	public HeaderFooterType getType() {
		return type;
	}

	public String getRelationshipID() {
		return relationshipID;
	}
}
