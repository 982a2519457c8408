package com.syterel.office.word.fields;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;

import javax.xml.stream.XMLStreamException;

/**
 * Text box form field settings (w:textInput). An element read is kept as read and written back unchanged; a new one is empty.
 */
public class TextBoxFormFieldProperties {

	private RawXmlElement element;

	public TextBoxFormFieldProperties() {

	}

	/**
	 * Reads the element the reader is on. The reader is left on its end element.
	 */
	public TextBoxFormFieldProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		element = RawXmlElement.read(reader.get());
	}

	static boolean isEmptyElement(String value) {
		return value.equals("<w:textInput></w:textInput>");
	}

	public TextBoxFormFieldProperties clone() {
		TextBoxFormFieldProperties copy = new TextBoxFormFieldProperties();
		copy.element = element != null ? element.clone() : null;

		return copy;
	}

	@Override
	public String toString() {
		return element != null ? element.getOuterXml() : "<w:textInput></w:textInput>";
	}
}
