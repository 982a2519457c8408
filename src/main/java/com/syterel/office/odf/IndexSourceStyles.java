/*
 * Models a text:index-source-styles group: an outline level plus an ordered list of
 * IndexSourceStyle entries. parse reads the level attribute, then walks the stream until this
 * group's own end tag. Each index-source-style start tag it meets goes to a child parser, which
 * consumes the same reader up to that child's end tag. toString writes the level and each child in
 * list order, and clone copies the level and clones every entry.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class IndexSourceStyles {
	/**
	 * -1 marks the level as absent, and it stays so when the attribute is missing or empty.
	 */
	private int outlineLevel = -1;
	private java.util.List<IndexSourceStyle> styles = new ArrayList<IndexSourceStyle>();

	public IndexSourceStyles() {

	}

	IndexSourceStyles(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String END_TAG_NAME = "index-source-styles";
		final String END_TAG_NAMESPACE = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		String text = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "outline-level");
		if (text != null && text.length() > 0) {
			outlineLevel = Util.parseInteger(text);
		}

		while (true) {

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				if (reader.get().getLocalName().equals("index-source-style") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
					IndexSourceStyle style = new IndexSourceStyle(reader);
					styles.add(style);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				if (reader.get().getLocalName().equals(END_TAG_NAME) && reader.get().getNamespaceURI().equals(END_TAG_NAMESPACE)) {
					break;
				}
			}

			reader.get().next();
		}
	}
	
	@Override
	public IndexSourceStyles clone() {
		IndexSourceStyles clone = new IndexSourceStyles();
		
		clone.outlineLevel = outlineLevel;
		
		for(IndexSourceStyle style : styles) {
			clone.styles.add(style.clone());
		}
		
		return clone;
	}
	
	@Override
	public String toString() {
		String stringValue = "";
		String attributes = "";

		// An absent level is written as 1: -1 gives outline-level="1", while 0 or 3 are written as
		// they are.
		attributes += " text:outline-level=\"" + (outlineLevel > -1 ? outlineLevel : 1) + "\"";

		stringValue = "<text:index-source-styles" + attributes + ">";
		
		for (int i = 0; i < styles.size(); i++) {
			stringValue += styles.get(i).toString();
		}

		stringValue += "</text:index-source-styles>";

		return stringValue;
	}

	/**
	 * Returns the live list, so entries that callers add show up in toString and clone.
	 */
	public java.util.List<IndexSourceStyle> getStyles() {
		return styles;
	}
}
