/*
 * Holds the title template of an index: a style name and the element's text. parse reads both from
 * the reader's current start tag, and toString rebuilds the element with the attribute and the
 * text escaped. clone copies the two string fields.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class IndexTitleTemplate {
	private String style;
	private String val;

	public IndexTitleTemplate() {

	}

	IndexTitleTemplate(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String END_TAG_NAME = "index-title-template";
		final String END_TAG_NAMESPACE = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

	    style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
	    // Under the StAX contract, getElementText leaves the reader on this element's end tag, so
	    // the loop below normally stops at once. It throws if the element holds child elements.
	    val = reader.get().getElementText();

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
	public IndexTitleTemplate clone() {
		IndexTitleTemplate clone = new IndexTitleTemplate();
		
		clone.style = style;
		clone.val = val;
		
		return clone;
	}
	
	@Override
	public String toString() {
		String stringValue = "";
		String attributes = "";

		if (style != null) {
			attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		stringValue = "<text:index-title-template" + attributes + ">";

		// A null text still produces the element, just with no content between its tags.
		if (val != null) {
			stringValue += Util.encodeEscapeCharacters(val);
		}

		stringValue += "</text:index-title-template>";

		return stringValue;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getValue() {
		return val;
	}

	public void setValue(String value) {
		this.val = value;
	}
}
