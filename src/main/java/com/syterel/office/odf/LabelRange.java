/*
 * Holds a table:label-range, which pairs a label cell range with a data cell range and an
 * orientation. parse copies the three attributes from the start tag, turning the orientation text
 * into an enum through EnumUtil, then advances the reader to the matching end tag. toString turns
 * the enum back into text the same way and writes a self-closing element. clone copies all three
 * fields.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class LabelRange {
	private String labelCellRangeAddress;
	private String dataCellRangeAddress;
	/**
	 * NONE stands for an absent orientation. It remains when the attribute is missing or empty,
	 * and toString then leaves table:orientation out.
	 */
	private LabelRangeOrientation orientation = LabelRangeOrientation.NONE;

	public LabelRange() {

	}

	LabelRange(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String END_TAG_NAME = "label-range";
		final String END_TAG_NAMESPACE = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";

		// Either address stays null when its attribute is absent, and that later suppresses
		// output.
		labelCellRangeAddress = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "label-cell-range-address");
		dataCellRangeAddress = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "data-cell-range-address");

		String text = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "orientation");
		if (text != null && text.length() > 0) {
			orientation = EnumUtil.parseLabelRangeOrientation(text);
		}

		while (true) {

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				if (reader.get().getLocalName().equals(END_TAG_NAME) && reader.get().getNamespaceURI().equals(END_TAG_NAMESPACE)) {
					break;
				}
			}

			reader.get().next();
		}
	}

	@Override
	public LabelRange clone() {
		LabelRange clone = new LabelRange();
		
		clone.dataCellRangeAddress = dataCellRangeAddress;
		clone.labelCellRangeAddress = labelCellRangeAddress;
		clone.orientation = orientation;
		
		return clone;
	}

	@Override
	public String toString() {
		// Both addresses are required: if either is null or empty, the range is written as an
		// empty string, so it disappears from the output even when an orientation is set.
		if(labelCellRangeAddress != null && labelCellRangeAddress.length() != 0 && dataCellRangeAddress != null && dataCellRangeAddress.length() != 0) {
		
		String stringValue = "";
		String attributes = "";
		
		if (labelCellRangeAddress != null) {
			attributes += " table:label-cell-range-address=\"" + Util.encodeEscapeCharacters(labelCellRangeAddress) + "\"";
		}

		if (dataCellRangeAddress != null) {
			attributes += " table:data-cell-range-address=\"" + Util.encodeEscapeCharacters(dataCellRangeAddress) + "\"";
		}

		if (orientation != LabelRangeOrientation.NONE) {
			attributes += " table:orientation=\"" + EnumUtil.parseLabelRangeOrientation(orientation) + "\"";
		}

		stringValue = "<table:label-range" + attributes + "/>";

		return stringValue;
		
		}
		
		return "";
	}

	public String getLabelCellRangeAddress() {
		return labelCellRangeAddress;
	}

	public void setLabelCellRangeAddress(String labelCellRangeAddress) {
		this.labelCellRangeAddress = labelCellRangeAddress;
	}

	public String getDataCellRangeAddress() {
		return dataCellRangeAddress;
	}

	public void setDataCellRangeAddress(String dataCellRangeAddress) {
		this.dataCellRangeAddress = dataCellRangeAddress;
	}

	public LabelRangeOrientation getOrientation() {
		return orientation;
	}

	/**
	 * Passing NONE removes the orientation attribute from the written element.
	 */
	public void setOrientation(LabelRangeOrientation orientation) {
		this.orientation = orientation;
	}
}
