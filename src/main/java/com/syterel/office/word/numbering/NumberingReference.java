/*
 * Models the w:numPr block that ties a paragraph to numbering: the numId of the numbering, the
 * ilvl level within it, and change-tracking parts for inserted and earlier numbering. It is built
 * either from ids or from a reader. parse reads no attributes of its own and scans child elements
 * until </w:numPr>, leaving the reader on that end tag. -1 marks either id as unset, and toString
 * leaves it out.
 */
package com.syterel.office.word.numbering;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class NumberingReference {

	private int numberingLevelID = -1;
	private int numberingID = -1;
	/**
	 * Both tracking parts start as empty objects and are replaced only when their element is
	 * parsed, so toString and clone use them without null checks.
	 */
	private InsertedNumberingProperties insertedNumberingProperties = new InsertedNumberingProperties();
	private PreviousParagraphNumberingProperties previousParagraphNumberingProperties = new PreviousParagraphNumberingProperties();

	public NumberingReference() {

	}

	/**
	 * Leaves the level at -1, so toString writes w:numId but no w:ilvl.
	 */
	public NumberingReference(int numberingID) {
		this.numberingID = numberingID;
	}

	public NumberingReference(int numberingID, int numberingLevelID) {
		this.numberingID = numberingID;
		this.numberingLevelID = numberingLevelID;
	}

	public NumberingReference(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		parse(xmlStreamReader);
	}

	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		boolean done = false;

		while (!done) {
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("ilvl")
					&& xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				String levelIDString = xmlStreamReader.get().getAttributeValue(Util.W, "val");

				// An empty or missing val keeps the previous value, which is -1 unless an earlier
				// w:ilvl set it.
				if (levelIDString != null && levelIDString.length() > 0) {
					numberingLevelID = Util.parseInt(levelIDString);
				}
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null
					&& xmlStreamReader.get().getLocalName().equals("numId") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				String idString = xmlStreamReader.get().getAttributeValue(Util.W, "val");

				if (idString != null && idString.length() > 0) {
					numberingID = Util.parseInt(idString);
				}
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null
					&& xmlStreamReader.get().getLocalName().equals("ins") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				insertedNumberingProperties = new InsertedNumberingProperties(xmlStreamReader);
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null
					&& xmlStreamReader.get().getLocalName().equals("numberingChange") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				previousParagraphNumberingProperties = new PreviousParagraphNumberingProperties(xmlStreamReader);
			}

			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("numPr")
					&& xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				done = true;
			} else {
				xmlStreamReader.get().next();
			}
		}
	}

	/**
	 * The two tracking parts are copied through their own clone methods, while the ids are plain
	 * ints.
	 */
	@Override
	public NumberingReference clone() {
		NumberingReference clone = new NumberingReference();
		clone.insertedNumberingProperties = insertedNumberingProperties.clone();
		clone.numberingID = numberingID;
		clone.numberingLevelID = numberingLevelID;
		clone.previousParagraphNumberingProperties = previousParagraphNumberingProperties.clone();

		return clone;
	}

	/**
	 * Writes ilvl, then numId, then numberingChange, then ins, checking each part on its own, so a
	 * level of 0 is kept while -1 is dropped. For example, new NumberingReference(3, 0) gives
	 * <w:numPr><w:ilvl w:val="0" /><w:numId w:val="3" />, then any non-empty tracking parts, then
	 * </w:numPr>.
	 */
	@Override
	public String toString() {
		String value = "<w:numPr>";

		if (numberingLevelID >= 0) {
			value += "<w:ilvl w:val=\"" + this.numberingLevelID + "\" />";
		}

		if (numberingID >= 0) {
			value += "<w:numId w:val=\"" + this.numberingID + "\" />";
		}

		String pValue = previousParagraphNumberingProperties.toString();
		if (!PreviousParagraphNumberingProperties.isEmpty(pValue)) {
			value += pValue;
		}

		String iPrValue = insertedNumberingProperties.toString();
		if (!InsertedNumberingProperties.isEmptyElement(iPrValue)) {
			value += iPrValue;
		}

		value += "</w:numPr>";
		return value;
	}

	public int getNumberingLevelID() {
		return numberingLevelID;
	}

	public void setNumberingLevelID(int numberingLevelID) {
		this.numberingLevelID = numberingLevelID;
	}

	public int getNumberingID() {
		return numberingID;
	}

	public void setNumberingID(int numberingID) {
		this.numberingID = numberingID;
	}

	public InsertedNumberingProperties getInsertedNumberingProperties() {
		return insertedNumberingProperties;
	}

	/**
	 * Returns the live object. There is no setter for either tracking part, so edits go through
	 * the references these getters return.
	 */
	public PreviousParagraphNumberingProperties getPreviousParagraphNumberingProperties() {
		return previousParagraphNumberingProperties;
	}

}
