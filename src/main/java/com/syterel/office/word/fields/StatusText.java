package com.syterel.office.word.fields;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;

import javax.xml.stream.XMLStreamException;

/**
 * The status bar help text of a form field (w:statusText). The element is kept as read and written back unchanged.
 */
public class StatusText {

	private RawXmlElement element;

	private StatusText() {

	}

	/**
	 * Reads the element the reader is on. The reader is left on its end element.
	 */
	public StatusText(InternalXMLStreamReader reader) throws XMLStreamException {
		element = RawXmlElement.read(reader.get());
	}

	public StatusText clone() {
		StatusText copy = new StatusText();
		copy.element = element.clone();

		return copy;
	}

	@Override
	public String toString() {
		return element.getOuterXml();
	}
}
