/*
 * Keeps an extension element as an XML string, either read from the reader's current element or
 * given directly. toString writes the string back as it is, or an empty string when none is set.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class RawExtensionContent implements IExtensionContent {

	private String xml;

	public RawExtensionContent() {
	}

	public RawExtensionContent(String xml) {
		// The string constructor and the reader constructor both pass the XML through
		// Util.declareCompatibilityPrefixes. setXml stores its value as given.
		this.xml = Util.declareCompatibilityPrefixes(xml);
	}

	public RawExtensionContent(InternalXMLStreamReader reader) throws XMLStreamException {
		RawXmlElement element = RawXmlElement.read(reader.get());
		
		xml = Util.declareCompatibilityPrefixes(element.getOuterXml());
	}

	public RawExtensionContent clone() {
		RawExtensionContent clone = new RawExtensionContent();

		clone.xml = xml;

		return clone;
	}

	public String toString() {
		return xml != null ? xml : "";
	}

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

}
