package com.syterel.office.word.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;

import javax.xml.stream.XMLStreamException;

/**
 * Table cell formatting (w:tcPr). An element read is kept as read and written back unchanged; a new one is empty.
 */
public class CellProperties {

	private RawXmlElement element;

	public CellProperties() {

	}

	/**
	 * Reads the element the reader is on. The reader is left on its end element.
	 */
	public CellProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		element = RawXmlElement.read(reader.get());
	}

	static boolean isEmpty(String value) {
		return value.equals("<w:tcPr></w:tcPr>");
	}

	public CellProperties clone() {
		CellProperties copy = new CellProperties();
		copy.element = element != null ? element.clone() : null;

		return copy;
	}

	@Override
	public String toString() {
		return element != null ? element.getOuterXml() : "<w:tcPr></w:tcPr>";
	}
}
