/*
 * Represents the token that starts a hyperlink in a table-of-contents entry template, and it keeps
 * only a style name. Parsing reads that style and then skips events up to the matching end tag,
 * keeping no child content. toString writes an empty, self-closing element.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class HyperlinkStartIndexEntry implements ITableOfContentsEntryTemplateContent {

	private String style;

	public HyperlinkStartIndexEntry() {
	
	}

	HyperlinkStartIndexEntry(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * The reader must be on the index-entry-link-start start element, because the style is read
	 * from the current event.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "index-entry-link-start";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");

		// Discards every event up to the index-entry-link-start end tag in the text namespace;
		// that end tag stays the current event.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public HyperlinkStartIndexEntry clone() {
		HyperlinkStartIndexEntry clone = new HyperlinkStartIndexEntry();

		clone.style = style;

		return clone;
	}

	@Override
	public String toString() {
		String stringValue = "";
		String attributes = "";

		if (style != null) {
			attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		// The element is always self-closing, since no children are kept.
		stringValue = "<text:index-entry-link-start" + attributes + "/>";

		return stringValue;
	}


	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

}
