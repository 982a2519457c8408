/*
 * Groups the smart tags attached to one cell reference by parsing a cellSmartTags element into its
 * r attribute and a list of CellSmartTag, and renders them back in list order. The reader must be
 * on the cellSmartTags start tag; each cellSmartTag child parses itself up to its own end tag, and
 * the loop ends at the closing cellSmartTags tag. clone copies the reference and clones every tag.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class CellSmartTagSet {

	private String reference;
	private List<CellSmartTag> cellSmartTags = new ArrayList<CellSmartTag>();

	public CellSmartTagSet() {

	}

	CellSmartTagSet(InternalXMLStreamReader xmlReader) throws XMLStreamException {
		parse(xmlReader);
	}

	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException {
		final String startLocalName = "cellSmartTags";

		this.reference = xmlReader.get().getAttributeValue(null, "r");

		while (true) {
			if (xmlReader.get().isStartElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("cellSmartTag") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
				CellSmartTag smartTag = new CellSmartTag(xmlReader);
				cellSmartTags.add(smartTag);
			}

			if (xmlReader.get().isEndElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals(startLocalName) && xmlReader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			xmlReader.get().next();
		}
	}

	public CellSmartTagSet clone() {
		CellSmartTagSet clone = new CellSmartTagSet();
		clone.reference = reference;

		for (CellSmartTag cellSmartTag : cellSmartTags) {
			clone.cellSmartTags.add(cellSmartTag.clone());
		}

		return clone;
	}

	@Override
	public String toString() {
		String attributes = "";

		if (reference != null) {
			// The reference is escaped on output; with no tags the element is still written as an
			// open and close pair.
			attributes += " r=\"" + Util.encodeEscapeCharacters(reference) + "\"";
		}

		String stringValue = "<cellSmartTags" + attributes + ">";

		for (int i = 0; i < cellSmartTags.size(); i++) {
			stringValue += cellSmartTags.get(i).toString();
		}

		stringValue += "</cellSmartTags>";

		return stringValue;
	}

	/**
	 * Returns the held list itself, so callers add or remove tags through it.
	 */
	public List<CellSmartTag> getCellSmartTags() {
		return cellSmartTags;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}
}
