/*
 * Represents one si string entry, which can carry plain text, formatted runs, phonetic runs and
 * phonetic properties. The parsing constructor scans the stream up to the closing si tag, handing
 * each recognised child start tag to that type's own parser or reading the t element's text
 * directly. toString writes the parts back in a fixed order: text, runs, phonetic runs, and then
 * phonetic properties only when they are not empty. Every constructor starts with empty lists and
 * default phonetic properties, so those fields are non-null.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class StringItem {

	private List<Run> runs;
	private Text text;
	private List<PhoneticRun> phoneticRuns;
	private PhoneticProperties phoneticProperties;

	public StringItem() {
		runs = new ArrayList<Run>();
		phoneticRuns = new ArrayList<PhoneticRun>();
		phoneticProperties = new PhoneticProperties();
	}

	public StringItem(Text text) {
		runs = new ArrayList<Run>();
		phoneticRuns = new ArrayList<PhoneticRun>();
		phoneticProperties = new PhoneticProperties();
		this.text = text;
	}

	/**
	 * Goes through Text(String), which turns on preserve-space only when the value begins or ends
	 * with whitespace.
	 */
	public StringItem(String text) {
		runs = new ArrayList<Run>();
		phoneticRuns = new ArrayList<PhoneticRun>();
		phoneticProperties = new PhoneticProperties();
		this.text = new Text(text);
	}

	StringItem(InternalXMLStreamReader reader) throws XMLStreamException {
		this();
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String startLocalName = "si";

		while (true) {
			// The else-if chain handles at most one child start tag per pass; the end-tag test
			// below still runs in that same pass.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("r") && reader.get().getNamespaceURI().equals(Util.S)) {

				Run run = new Run(reader);
				runs.add(run);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("t") && reader.get().getNamespaceURI().equals(Util.S)) {
				String attrSpace = reader.get().getAttributeValue(null, "space");
				// Only the exact value preserve turns the flag on; any other or missing value
				// leaves it off, whatever whitespace the text itself has.
				boolean preserveSpace = attrSpace != null && attrSpace.equals("preserve");

				// getElementText leaves the reader on the t end tag, so the next() at the bottom
				// moves past it. A later t replaces an earlier one, so only the last is kept.
				String textString = reader.get().getElementText();
				if (textString != null) {
					text = new Text(textString, preserveSpace);
				}

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rPh") && reader.get().getNamespaceURI().equals(Util.S)) {
				PhoneticRun phoneticRun = new PhoneticRun(reader);
				phoneticRuns.add(phoneticRun);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("phoneticPr") && reader.get().getNamespaceURI().equals(Util.S)) {
				// A phoneticPr element replaces the default properties created by this().
				phoneticProperties = new PhoneticProperties(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public StringItem clone() {
		StringItem copy = new StringItem();

		for (Run element : runs) {
			copy.runs.add(element.clone());
		}

		if (text != null) {
			copy.text = text.clone();
		}

		for (PhoneticRun phoneticRun : phoneticRuns) {
			copy.phoneticRuns.add(phoneticRun.clone());
		}

		// Cloned without a null check; every constructor sets the properties and there is no
		// setter.
		copy.phoneticProperties = phoneticProperties.clone();

		return copy;
	}

	@Override
	public String toString() {
		StringBuilder stringValue = new StringBuilder();

		stringValue.append("<si>");

		// Text is written first, before any runs; a null text writes nothing rather than an empty
		// t element.
		if (text != null) {
			stringValue.append(text.toString());
		}

		for (int i = 0; i < runs.size(); i++) {
			stringValue.append(runs.get(i).toString());
		}

		for (int i = 0; i < phoneticRuns.size(); i++) {
			stringValue.append(phoneticRuns.get(i).toString());
		}

		String phoneticPropertiesString = phoneticProperties.toString();
		// Properties that PhoneticProperties.isEmpty reports as empty are left out, so a default
		// item writes no phonetic properties.
		if (!PhoneticProperties.isEmpty(phoneticPropertiesString)) {
			stringValue.append(phoneticPropertiesString);
		}

		stringValue.append("</si>");

		return stringValue.toString();
	}

	public PhoneticProperties getPhoneticProperties() {
		return phoneticProperties;
	}

	public Text getText() {
		return text;
	}

	public void setText(Text text) {
		this.text = text;
	}

	public List<Run> getRuns() {
		return runs;
	}

	public List<PhoneticRun> getPhoneticRuns() {
		return phoneticRuns;
	}
}
