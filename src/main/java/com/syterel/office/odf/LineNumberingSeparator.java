/*
 * Holds the text and optional increment of a line-numbering separator, reads them from an XML
 * stream, and writes them back as markup. The reader-based constructor must be called with the
 * cursor on the element's start tag, since attributes and element text are read from there.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

/**
 * Represents odf line numbering separator.
 */
public class LineNumberingSeparator {

	private String text;
	/**
	 * -1 marks an unset increment; toString writes any value from 0 up.
	 */
	private int increment = -1;

	/** Constructor. */
	public LineNumberingSeparator() {

	}

	LineNumberingSeparator(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException {
		String startLocalName = "linenumbering-separator";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		String incrementAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "increment");

		if (incrementAttribute != null && incrementAttribute.length() > 0) {
			increment = Util.parseInteger(incrementAttribute);
		}

		// StAX getElementText leaves the cursor on the end tag and throws if the element holds
		// child elements.
		text = reader.get().getElementText();

		// Usually breaks at once; it guarantees that the caller gets the reader back on this
		// element's end tag.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public LineNumberingSeparator clone() {
		LineNumberingSeparator copy = new LineNumberingSeparator();

		copy.text = text;
		copy.increment = increment;

		return copy;
	}

	@Override
	public String toString() {
		String attributes = "";

		if (increment > -1) {
			// For example, increment 5 adds text:increment="5"; -1 adds nothing.
			attributes += " " + "text:increment=\"" + increment + "\"";
		}

		String stringValue = "<text:linenumbering-separator" + attributes + ">";

		// Null text gives an empty element; other text is escaped first.
		if (text != null) {
			stringValue += Util.encodeEscapeCharacters(text);
		}

		stringValue += "</text:linenumbering-separator>";

		return stringValue;
	}

	/** Gets the separator text. */
	public String getText() {
		return text;
	}

	/** Sets the separator text. */
	public void setText(String text) {
		this.text = text;
	}

	/** Gets the increment level for the separator. */
	public int getIncrement() {
		return increment;
	}

	/** Sets the increment level for the separator. */
	public void setIncrement(int increment) {
		this.increment = increment;
	}

}
