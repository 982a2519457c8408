/*
 * Parses and re-serialises an ma14 wrappingTextBoxFlag extension element, keeping its val
 * attribute as text and any nested elements as raw outer XML. Parsing runs forward from the start
 * tag to the matching end tag; toString chooses between a container form and a self-closing form
 * depending on whether children were captured.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class WrappingTextBoxFlag implements IExtensionContent {

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/mac/drawingml/2011/main";
	private String value;
	/**
	 * Null means no child elements were seen; otherwise each child's XML is appended after the
	 * previous one.
	 */
	private String rawContentXml;

	public WrappingTextBoxFlag() {

	}

	/**
	 * Must be called with the reader on the element's start tag, because the val attribute is read
	 * from the current event.
	 */
	public WrappingTextBoxFlag(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String wrappingTextBoxFlagLocalName = "wrappingTextBoxFlag";

		value = reader.get().getAttributeValue(null, "val");

		while (true) {
			if (reader.get().isStartElement()
					&& reader.get().getLocalName() != null
					&& (!reader.get().getLocalName().equals(wrappingTextBoxFlagLocalName) || reader.get().getNamespaceURI() == null || !reader.get().getNamespaceURI()
							.equals(NAMESPACE))) {
				String element = RawXmlElement.read(reader.get()).getOuterXml();
				element = Util.declareCompatibilityPrefixes(element);
				rawContentXml = rawContentXml == null ? element : rawContentXml + element;
			}

			// Matching needs both the local name and the namespace, so an end tag named
			// wrappingTextBoxFlag in another namespace does not end parsing.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals(wrappingTextBoxFlagLocalName) && reader.get().getNamespaceURI().equals(NAMESPACE)) {
				break;
			}

			reader.get().next();
		}
	}

	public IExtensionContent clone() {
		WrappingTextBoxFlag wrappingTextBoxFlag = new WrappingTextBoxFlag();
		wrappingTextBoxFlag.value = value;
		wrappingTextBoxFlag.rawContentXml = rawContentXml;

		return wrappingTextBoxFlag;
	}

	public String toString() {
		String wrappingTextBoxFlag = "";
		String wrappingTextBoxFlagAttributes = "";

		if (value != null) {
			wrappingTextBoxFlagAttributes += " val=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		if (rawContentXml != null) {
			// Example: val "true" with one captured child <x/> gives <ma14:wrappingTextBoxFlag
			// xmlns:ma14="..." val="true"><x/></ma14:wrappingTextBoxFlag>.
			wrappingTextBoxFlag = "<ma14:wrappingTextBoxFlag " + "xmlns:ma14=\"http://schemas.microsoft.com/office/mac/drawingml/2011/main\""
					+ wrappingTextBoxFlagAttributes + ">" + rawContentXml + "</ma14:wrappingTextBoxFlag>";
		} else {
			wrappingTextBoxFlag = "<ma14:wrappingTextBoxFlag " + "xmlns:ma14=\"http://schemas.microsoft.com/office/mac/drawingml/2011/main\""
					+ wrappingTextBoxFlagAttributes + "/>";
		}

		return wrappingTextBoxFlag;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
