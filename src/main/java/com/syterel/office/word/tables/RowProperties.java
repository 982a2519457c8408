package com.syterel.office.word.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;

import javax.xml.stream.XMLStreamException;

/**
 * Table row formatting (w:trPr). An element read is kept as read and written back unchanged; a new one is empty.
 */
public class RowProperties {

	private RawXmlElement element;

	public RowProperties() {

	}

	/**
	 * Reads the element the reader is on. The reader is left on its end element.
	 */
	public RowProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		element = RawXmlElement.read(reader.get());
	}

	static boolean isEmpty(String value) {
		return value.equals("<w:trPr></w:trPr>");
	}

	public RowProperties clone() {
		RowProperties copy = new RowProperties();
		copy.element = element != null ? element.clone() : null;

		return copy;
	}

	@Override
	public String toString() {
		return element != null ? element.getOuterXml() : "<w:trPr></w:trPr>";
	}
}
