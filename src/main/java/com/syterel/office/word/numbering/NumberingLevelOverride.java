/*
 * Holds one w:lvlOverride entry: the level index it applies to, an optional replacement w:lvl
 * definition and an optional start value. The package-private constructor expects the reader on
 * the w:lvlOverride start element and reads ilvl from it. It then loops until </w:lvlOverride>,
 * handing any w:lvl child to NumberingLevel. -1 marks the index or the start as unset, and
 * toString leaves it out.
 */
package com.syterel.office.word.numbering;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class NumberingLevelOverride {

	private int levelOverrideID = -1;
	private NumberingLevel levelDefinition;
	private int startOverride = -1;

	public NumberingLevelOverride() {

	}

	NumberingLevelOverride(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		parse(xmlStreamReader);
	}

	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		String levelID = null;

		if ((levelID = xmlStreamReader.get().getAttributeValue(Util.W, "ilvl")) != null && levelID.length() > 0) {
			levelOverrideID = Util.parseInt(levelID);
		}

		boolean done = false;

		while (!done) {
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("lvl")
					&& xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				// NumberingLevel's parse returns on </w:lvl>, which is not this loop's end tag, so
				// the following next() steps past it and scanning continues.
				levelDefinition = new NumberingLevel(xmlStreamReader);
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null
					&& xmlStreamReader.get().getLocalName().equals("startOverride") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				String idValue = xmlStreamReader.get().getAttributeValue(Util.W, "val");

				if (idValue != null && idValue.length() > 0) {
					// An empty or missing val keeps startOverride at -1, so no w:startOverride is
					// written.
					startOverride = Util.parseInt(idValue);
				}
			}

			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("lvlOverride")
					&& xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				done = true;
			} else {
				xmlStreamReader.get().next();
			}
		}
	}

	@Override
	public NumberingLevelOverride clone() {
		NumberingLevelOverride clone = new NumberingLevelOverride();
		clone.levelOverrideID = levelOverrideID;

		if (levelDefinition != null) {
			clone.levelDefinition = levelDefinition.clone();
		}

		clone.startOverride = startOverride;

		return clone;
	}

	/**
	 * Writes startOverride before the level definition, whatever order they came in. With nothing
	 * set, the result is <w:lvlOverride></w:lvlOverride>.
	 */
	@Override
	public String toString() {
		String value = "";

		if (levelOverrideID >= 0) {
			value += " w:ilvl=\"" + levelOverrideID + "\"";
		}

		value = "<w:lvlOverride" + value + ">";

		if (startOverride >= 0) {
			value += "<w:startOverride w:val=\"" + startOverride + "\"/>";
		}

		if (levelDefinition != null) {
			value += levelDefinition.toString();
		}

		value += "</w:lvlOverride>";
		return value;
	}

	public int getID() {
		return levelOverrideID;
	}

	public void setID(int id) {
		this.levelOverrideID = id;
	}

	public NumberingLevel getLevel() {
		return levelDefinition;
	}

	public void setLevel(NumberingLevel level) {
		this.levelDefinition = level;
	}

	public int getStart() {
		return startOverride;
	}

	public void setStart(int start) {
		this.startOverride = start;
	}

}
