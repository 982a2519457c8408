package com.syterel.office.word.fields;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;

import javax.xml.stream.XMLStreamException;

/**
 * Check box form field settings (w:checkBox). An element read is kept as read and written back unchanged; a new one is empty.
 */
public class CheckBoxFormFieldProperties {

	private RawXmlElement element;

	public CheckBoxFormFieldProperties() {

	}

	/**
	 * Reads the element the reader is on. The reader is left on its end element.
	 */
	public CheckBoxFormFieldProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		element = RawXmlElement.read(reader.get());
	}

	static boolean isEmptyElement(String value) {
		return value.equals("<w:checkBox></w:checkBox>");
	}

	public CheckBoxFormFieldProperties clone() {
		CheckBoxFormFieldProperties copy = new CheckBoxFormFieldProperties();
		copy.element = element != null ? element.clone() : null;

		return copy;
	}

	@Override
	public String toString() {
		return element != null ? element.getOuterXml() : "<w:checkBox></w:checkBox>";
	}
}
