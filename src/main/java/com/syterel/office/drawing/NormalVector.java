/*
 * Holds the dx, dy and dz distances of a norm element as Unit values, read from a streaming reader
 * or set through accessors. It writes them as a self-closing a:norm string, with each present
 * distance converted through toEnglishMetricUnit. A null field means the attribute was absent; it
 * stays null through clone and is left out of the output. The reading constructor starts from the
 * attributes of the current event and leaves the reader on the norm end element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class NormalVector {

	private Unit distanceX;
	private Unit distanceY;
	private Unit distanceZ;

	public NormalVector() {
	}

	NormalVector(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {

		String startLocalName = "norm";

		String distanceXAttribute = reader.get().getAttributeValue(null, "dx");
		String distanceYAttribute = reader.get().getAttributeValue(null, "dy");
		String distanceZAttribute = reader.get().getAttributeValue(null, "dz");

		// Empty attribute strings are treated like missing ones, so no Unit is built from an empty
		// value.
		if (distanceXAttribute != null && distanceXAttribute.length() > 0) {
			distanceX = new Unit(distanceXAttribute);
		}

		if (distanceYAttribute != null && distanceYAttribute.length() > 0) {
			distanceY = new Unit(distanceYAttribute);
		}

		if (distanceZAttribute != null && distanceZAttribute.length() > 0) {
			distanceZ = new Unit(distanceZAttribute);
		}

		// Child content is not read; events are skipped until the norm end element in the expected
		// namespace.
		while (true) {

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public NormalVector clone() {
		NormalVector copy = new NormalVector();

		// The copy receives the result of clone for each non-null distance rather than this
		// object's own field.
		if (distanceX != null) {
			copy.distanceX = this.distanceX.clone();
		}

		if (distanceY != null) {
			copy.distanceY = this.distanceY.clone();
		}

		if (distanceZ != null) {
			copy.distanceZ = this.distanceZ.clone();
		}

		return copy;
	}

	@Override
	public String toString() {
		String elementName = "<a:norm";
		String fragment = "";

		if (distanceX != null) {
			fragment += " dx=\"" + distanceX.toEnglishMetricUnit() + "\"";
		}

		if (distanceY != null) {
			fragment += " dy=\"" + distanceY.toEnglishMetricUnit() + "\"";
		}

		if (distanceZ != null) {
			fragment += " dz=\"" + distanceZ.toEnglishMetricUnit() + "\"";
		}

		elementName += fragment + "/>";
		return elementName;
	}

	public Unit getDistanceX() {
		return distanceX;
	}

	public void setDistanceX(Unit distanceX) {
		this.distanceX = distanceX;
	}

	public Unit getDistanceY() {
		return distanceY;
	}

	public void setDistanceY(Unit distanceY) {
		this.distanceY = distanceY;
	}

	public Unit getDistanceZ() {
		return distanceZ;
	}

	public void setDistanceZ(Unit distanceZ) {
		this.distanceZ = distanceZ;
	}
}
