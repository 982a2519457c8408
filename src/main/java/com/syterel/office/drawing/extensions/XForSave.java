/*
 * Represents a c15 xForSave extension element as its val attribute plus raw XML for any children,
 * read from a stream reader and rendered back to a string. The parsing loop and the serialiser
 * share these two fields, and clone copies both into an instance built with the empty constructor.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class XForSave implements IExtensionContent {

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2012/chart";
	private String value;
	private String rawContentXml;

	/**
	 * Leaves both fields null, so toString then yields a bare self-closing tag carrying only the
	 * namespace declaration.
	 */
	public XForSave() {

	}

	public XForSave(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String xForSaveLocalName = "xForSave";

		value = reader.get().getAttributeValue(null, "val");

		while (true) {
			if (reader.get().isStartElement()
					&& reader.get().getLocalName() != null
					&& (!reader.get().getLocalName().equals(xForSaveLocalName) || reader.get().getNamespaceURI() == null || !reader.get().getNamespaceURI()
							.equals(NAMESPACE))) {
				String element = RawXmlElement.read(reader.get()).getOuterXml();
				element = Util.declareCompatibilityPrefixes(element);
				rawContentXml = rawContentXml == null ? element : rawContentXml + element;
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals(xForSaveLocalName) && reader.get().getNamespaceURI().equals(NAMESPACE)) {
				break;
			}

			// Advances one event per pass; the end-tag check above must run first so the reader
			// stays on the closing tag when the loop exits.
			reader.get().next();
		}
	}

	public IExtensionContent clone() {
		XForSave xForSave = new XForSave();
		xForSave.value = value;
		xForSave.rawContentXml = rawContentXml;

		return xForSave;
	}

	public String toString() {
		String xForSave = "";
		String xForSaveAttributes = "";

		// A null val skips the attribute, while an empty string still writes val="".
		if (value != null) {
			xForSaveAttributes += " val=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		if (rawContentXml != null) {
			xForSave = "<c15:xForSave " + "xmlns:c15=\"http://schemas.microsoft.com/office/drawing/2012/chart\"" + xForSaveAttributes + ">" + rawContentXml
					+ "</c15:xForSave>";
		} else {
			xForSave = "<c15:xForSave " + "xmlns:c15=\"http://schemas.microsoft.com/office/drawing/2012/chart\"" + xForSaveAttributes + "/>";
		}

		return xForSave;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
