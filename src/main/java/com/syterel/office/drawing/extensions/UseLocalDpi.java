/*
 * Models an a14 useLocalDpi extension element as its val attribute plus any child elements stored
 * verbatim, so it can be parsed from a stream, copied and written out again. Attribute and
 * children are gathered in one pass that ends on the matching end tag, and toString emits a
 * self-closing tag when no children were captured.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class UseLocalDpi implements IExtensionContent {

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2010/main";
	private String value;
	/**
	 * Child outer XML joined in document order, each passed through
	 * Util.declareCompatibilityPrefixes first; null until the first child is seen.
	 */
	private String rawContentXml;

	public UseLocalDpi() {

	}

	public UseLocalDpi(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String useLocalDpiLocalName = "useLocalDpi";

		value = reader.get().getAttributeValue(null, "val");

		while (true) {
			if (reader.get().isStartElement()
					&& reader.get().getLocalName() != null
					&& (!reader.get().getLocalName().equals(useLocalDpiLocalName) || reader.get().getNamespaceURI() == null || !reader.get().getNamespaceURI()
							.equals(NAMESPACE))) {
				String element = RawXmlElement.read(reader.get()).getOuterXml();
				element = Util.declareCompatibilityPrefixes(element);
				rawContentXml = rawContentXml == null ? element : rawContentXml + element;
			}

			// Only an end tag with both this local name and this namespace stops the loop, leaving
			// the reader positioned on it for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals(useLocalDpiLocalName) && reader.get().getNamespaceURI().equals(NAMESPACE)) {
				break;
			}

			reader.get().next();
		}
	}

	public IExtensionContent clone() {
		UseLocalDpi useLocalDpi = new UseLocalDpi();
		useLocalDpi.value = value;
		useLocalDpi.rawContentXml = rawContentXml;

		return useLocalDpi;
	}

	public String toString() {
		String useLocalDpi = "";
		String useLocalDpiAttributes = "";

		// A null val is left out entirely rather than written as an empty attribute; set values go
		// through Util.encodeEscapeCharacters before quoting.
		if (value != null) {
			useLocalDpiAttributes += " val=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		if (rawContentXml != null) {
			useLocalDpi = "<a14:useLocalDpi " + "xmlns:a14=\"http://schemas.microsoft.com/office/drawing/2010/main\"" + useLocalDpiAttributes + ">"
					+ rawContentXml + "</a14:useLocalDpi>";
		} else {
			useLocalDpi = "<a14:useLocalDpi " + "xmlns:a14=\"http://schemas.microsoft.com/office/drawing/2010/main\"" + useLocalDpiAttributes + "/>";
		}

		return useLocalDpi;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
