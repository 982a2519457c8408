/*
 * Reads one cellSmartTag element from a streaming reader into a deleted flag, a type index, an
 * xmlBased flag and an ordered list of CellSmartTagProperty children, and writes the same element
 * back as XML text. Parsing must start with the reader on the cellSmartTag start tag. Each
 * cellSmartTagPr child is handed to its own parser, which leaves the reader on that child's end
 * tag, and the loop stops on this element's end tag. clone gives a deep copy whose property list
 * holds clones of the originals.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class CellSmartTag {

	private boolean isDeleted;
	/**
	 * -1 means there is no type attribute; toString writes type only for values of 0 or more.
	 */
	private int smartTagTypeIndex = -1;
	private boolean isXmlBased;
	private List<CellSmartTagProperty> properties = new ArrayList<CellSmartTagProperty>();

	public CellSmartTag() {

	}

	CellSmartTag(InternalXMLStreamReader xmlReader) throws XMLStreamException {
		parse(xmlReader);
	}

	/**
	 * Attributes are read first because they are only available while the reader is still on the
	 * start tag, and every later step moves it.
	 */
	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException {
		final String startLocalName = "cellSmartTag";

		String isDeletedAttribute = xmlReader.get().getAttributeValue(null, "deleted");
		String smartTagTypeIndexAttribute = xmlReader.get().getAttributeValue(null, "type");
		String isXmlBasedAttribute = xmlReader.get().getAttributeValue(null, "xmlBased");

		if (isDeletedAttribute != null && isDeletedAttribute.length() > 0) {
			this.isDeleted = SpreadsheetEnumUtil.parseBoolean(isDeletedAttribute);
		}

		if (smartTagTypeIndexAttribute != null && smartTagTypeIndexAttribute.length() > 0) {
			smartTagTypeIndex = Integer.parseInt(smartTagTypeIndexAttribute);
		}

		if (isXmlBasedAttribute != null && isXmlBasedAttribute.length() > 0) {
			this.isXmlBased = SpreadsheetEnumUtil.parseBoolean(isXmlBasedAttribute);
		}

		while (true) {
			// The start check runs before the end check so a child is parsed at once; when it
			// returns, the reader rests on the child's end tag, which fails the end test here, and
			// next() moves on.
			if (xmlReader.get().isStartElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("cellSmartTagPr") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
				CellSmartTagProperty property = new CellSmartTagProperty(xmlReader);
				properties.add(property);
			}

			if (xmlReader.get().isEndElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals(startLocalName) && xmlReader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			xmlReader.get().next();
		}
	}

	public CellSmartTag clone() {
		CellSmartTag clone = new CellSmartTag();
		clone.isDeleted = isDeleted;
		clone.smartTagTypeIndex = smartTagTypeIndex;
		clone.isXmlBased = isXmlBased;

		for (CellSmartTagProperty property : properties) {
			clone.properties.add(property.clone());
		}
		return clone;
	}

	@Override
	public String toString() {
		String attributes = "";

		if (smartTagTypeIndex > -1) {
			attributes += " type=\"" + smartTagTypeIndex + "\"";
		}

		if (isDeleted) {
			attributes += " deleted=\"1\"";
		}

		if (isXmlBased) {
			attributes += " xmlBased=\"1\"";
		}

		String stringValue = "<cellSmartTag" + attributes + ">";

		for (int i = 0; i < properties.size(); i++) {
			stringValue += properties.get(i).toString();
		}

		stringValue += "</cellSmartTag>";

		return stringValue;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public int getSmartTagTypeIndex() {
		return smartTagTypeIndex;
	}

	public void setSmartTagTypeIndex(int smartTagTypeIndex) {
		this.smartTagTypeIndex = smartTagTypeIndex;
	}

	public boolean isXmlBased() {
		return isXmlBased;
	}

	public void setXmlBased(boolean isXmlBased) {
		this.isXmlBased = isXmlBased;
	}
}
