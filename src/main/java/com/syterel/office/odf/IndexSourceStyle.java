/*
 * Holds one text:index-source-style entry of an index. parse reads its style-name attribute from a
 * reader positioned on the start tag, then skips forward to the matching end tag. toString writes
 * it back as a self-closing element, and clone copies the single name field.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class IndexSourceStyle {
	private String name;

	public IndexSourceStyle() {

	}

	IndexSourceStyle(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * The attribute is read before the loop because StAX only exposes attributes while the reader
	 * sits on the start element.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String END_TAG_NAME = "index-source-style";
		final String END_TAG_NAMESPACE = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");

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
	public IndexSourceStyle clone() {
		IndexSourceStyle clone = new IndexSourceStyle();
		
		clone.name = name;
		
		return clone;
	}
	
	@Override
	public String toString() {
		// A null or empty name yields an empty string, so such an entry drops out of the enclosing
		// index-source-styles output.
		if(name != null && name.length() != 0) {
		
		String stringValue = "";
		String attributes = "";
		
		if (name != null) {
			attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		stringValue = "<text:index-source-style" + attributes + "/>";
		
		return stringValue;
		
		}
		
		return "";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
