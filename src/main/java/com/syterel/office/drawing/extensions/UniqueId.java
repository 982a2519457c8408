/*
 * Reads a c16 uniqueId element, keeping its val attribute and the outer XML of any foreign child
 * elements, and writes it back as XML. parse walks the reader until the element's own end tag;
 * toString rebuilds the element from the two fields, and clone copies them.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class UniqueId implements IExtensionContent {

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2014/chart";
	private String value;
	private String rawContentXml;

	public UniqueId() {

	}

	/**
	 * The reader must be on this element's start tag, since val is read from the current event
	 * before the loop advances.
	 */
	public UniqueId(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String uniqueIdLocalName = "uniqueId";

		value = reader.get().getAttributeValue(null, "val");

		while (true) {
			// The element's own start tag fails this test and is skipped; a tag with the same
			// local name but another or no namespace is still kept as child content.
			if (reader.get().isStartElement()
					&& reader.get().getLocalName() != null
					&& (!reader.get().getLocalName().equals(uniqueIdLocalName) || reader.get().getNamespaceURI() == null || !reader.get().getNamespaceURI()
							.equals(NAMESPACE))) {
				String element = RawXmlElement.read(reader.get()).getOuterXml();
				element = Util.declareCompatibilityPrefixes(element);
				rawContentXml = rawContentXml == null ? element : rawContentXml + element;
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals(uniqueIdLocalName) && reader.get().getNamespaceURI().equals(NAMESPACE)) {
				break;
			}

			reader.get().next();
		}
	}

	public IExtensionContent clone() {
		UniqueId uniqueId = new UniqueId();
		uniqueId.value = value;
		uniqueId.rawContentXml = rawContentXml;

		return uniqueId;
	}

	public String toString() {
		String uniqueId = "";
		String uniqueIdAttributes = "";

		if (value != null) {
			uniqueIdAttributes += " val=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		if (rawContentXml != null) {
			// With val "1" and no children the else branch yields <c16:uniqueId xmlns:c16="..."
			// val="1"/>.
			uniqueId = "<c16:uniqueId " + "xmlns:c16=\"http://schemas.microsoft.com/office/drawing/2014/chart\"" + uniqueIdAttributes + ">" + rawContentXml
					+ "</c16:uniqueId>";
		} else {
			uniqueId = "<c16:uniqueId " + "xmlns:c16=\"http://schemas.microsoft.com/office/drawing/2014/chart\"" + uniqueIdAttributes + "/>";
		}

		return uniqueId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
