/*
 * Parses a markup-compatibility AlternateContent block into its Choice children and a raw
 * Fallback, and writes them back in that order. Parsing walks the reader forward one event at a
 * time until the matching AlternateContent end tag. Each Choice start hands the reader to
 * AlternateContentChoice, which reads up to its own end tag. Fallback is captured as outer XML,
 * with compatibility prefixes declared. clone copies the choices deeply and shares the fallback
 * string.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class AlternateContent {

	public static final String NAMESPACE = "http://schemas.openxmlformats.org/markup-compatibility/2006";

	private List<AlternateContentChoice> choices = new ArrayList<AlternateContentChoice>();
	private String fallbackXml;

	public AlternateContent() {
	}

	public AlternateContent(InternalXMLStreamReader reader, ExtensionContentFactory factory) throws XMLStreamException {
		parse(reader, factory);
	}

	/**
	 * Expects the reader on the AlternateContent start element and leaves it on the matching end
	 * element, in the markup-compatibility namespace.
	 */
	private void parse(InternalXMLStreamReader reader, ExtensionContentFactory factory) throws XMLStreamException {
		String startLocalName = "AlternateContent";

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("Choice") && reader.get().getNamespaceURI().equals(NAMESPACE)) {
				choices.add(new AlternateContentChoice(reader, factory));
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("Fallback") && reader.get().getNamespaceURI().equals(NAMESPACE)) {
				RawXmlElement element = RawXmlElement.read(reader.get());
				// Each Fallback overwrites the field, so only the last one is kept if several
				// appear.
				fallbackXml = Util.declareCompatibilityPrefixes(element.getOuterXml());
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(NAMESPACE)) {
				break;
			}

			// Advancing after the end-tag test means the loop never moves past the closing
			// AlternateContent element.
			reader.get().next();
		}
	}

	public AlternateContent clone() {
		AlternateContent clone = new AlternateContent();

		clone.fallbackXml = fallbackXml;

		for (AlternateContentChoice choice : choices) {
			clone.choices.add(choice.clone());
		}

		return clone;
	}

	public String toString() {
		String stringValue = "<mc:AlternateContent xmlns:mc=\"" + NAMESPACE + "\">";

		for (int i = 0; i < choices.size(); i++) {
			stringValue += choices.get(i).toString();
		}

		// An empty fallback string is skipped in the same way as null.
		if (fallbackXml != null && fallbackXml.length() > 0) {
			stringValue += fallbackXml;
		}

		stringValue += "</mc:AlternateContent>";

		return stringValue;
	}

	public List<AlternateContentChoice> getChoices() {
		return choices;
	}

	public String getFallbackXml() {
		return fallbackXml;
	}

	public void setFallbackXml(String fallbackXml) {
		this.fallbackXml = fallbackXml;
	}

}
