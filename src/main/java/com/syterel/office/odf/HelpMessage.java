/*
 * Holds a table help-message, made of a title, a display flag and a list of paragraphs. It is read
 * from a stream reader positioned on the start tag, scanning events until the matching end tag,
 * and it is written back out by toString.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class HelpMessage {

	private java.util.List<Paragraph> paragraphs = new ArrayList<Paragraph>();

	private String title;
	private boolean displayMessage;

	public HelpMessage() {

	}

	HelpMessage(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "help-message";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";

		title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "title");
		String displayMessageAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "display");

		if (displayMessageAttribute != null && displayMessageAttribute.length() > 0) {
			displayMessage = Util.parseBoolean(displayMessageAttribute);
		}

		// Advances one event per pass and stops only at the help-message end tag in the table
		// namespace; every text:p start met on the way is handed to a new Paragraph.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				Paragraph paragraph = new Paragraph(reader);
				paragraphs.add(paragraph);
			}

			// The end check runs after the paragraph check on the same event, so whatever
			// Paragraph leaves the reader on is tested before next() is called.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public HelpMessage clone() {
		HelpMessage clone = new HelpMessage();

		for (Paragraph paragraph : paragraphs) {
			clone.paragraphs.add(paragraph.clone());
		}

		clone.title = title;
		clone.displayMessage = displayMessage;

		return clone;
	}

	@Override
	public String toString() {
		String stringValue = "";
		String attributes = "";

		if (title != null) {
			attributes += " table:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		// Only true is written, so a false flag and an absent attribute serialise the same way.
		if (displayMessage) {
			attributes += " table:display=\"true\"";
		}

		stringValue = "<table:help-message" + attributes + ">";

		for (int i = 0; i < paragraphs.size(); i++) {
			stringValue += paragraphs.get(i).toString();
		}

		stringValue += "</table:help-message>";

		return stringValue;
	}

	public java.util.List<Paragraph> getParagraphs() {
		return paragraphs;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isDisplayMessage() {
		return displayMessage;
	}

	public void setDisplayMessage(boolean displayMessage) {
		this.displayMessage = displayMessage;
	}

}
