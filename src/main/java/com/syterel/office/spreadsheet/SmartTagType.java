/*
 * Holds the three attributes of a smartTagType element. The parsing constructor reads them from
 * the reader's current start element and then skips everything up to the matching end tag, and
 * toString writes them back as a self-closing element. Nested content is not kept, so writing a
 * parsed object back out emits only the attributes.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class SmartTagType {

	private String name;
	private String ns;
	private String url;

	public SmartTagType() {

	}

	SmartTagType(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String startLocalName = "smartTagType";

		// Attributes are read before the loop advances, while the reader still sits on the start
		// element; a missing attribute leaves its field null, so toString leaves it out.
		name = reader.get().getAttributeValue(null, "name");
		ns = reader.get().getAttributeValue(null, "namespaceUri");
		url = reader.get().getAttributeValue(null, "url");

		// Skips forward to the closing smartTagType tag in the spreadsheet namespace and stops on
		// that end tag without moving past it.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public SmartTagType clone() {
		SmartTagType copy = new SmartTagType();

		copy.name = this.name;
		copy.ns = this.ns;
		copy.url = this.url;
		
		return copy;
	}

	@Override
	public String toString() {
		String stringValue = "";
		String attributes = "";

		if (name != null) {
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (ns != null) {
			attributes += " namespaceUri=\"" + Util.encodeEscapeCharacters(ns) + "\"";
		}
		
		if (url != null) {
			attributes += " url=\"" + Util.encodeEscapeCharacters(url) + "\"";
		}

		stringValue = stringValue + "<smartTagType" + attributes + "/>";

		return stringValue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNamespace() {
		return ns;
	}

	public void setNamespace(String ns) {
		this.ns = ns;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
