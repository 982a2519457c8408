package com.syterel.office.word.numbering;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;

import javax.xml.stream.XMLStreamException;

/**
 * The earlier numbering of a paragraph whose numbering changed as a tracked revision (w:numberingChange). An element read is kept as read and written back unchanged; a new one is empty.
 */
public class PreviousParagraphNumberingProperties {

	private RawXmlElement element;

	public PreviousParagraphNumberingProperties() {

	}

	/**
	 * Reads the element the reader is on. The reader is left on its end element.
	 */
	public PreviousParagraphNumberingProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		element = RawXmlElement.read(reader.get());
	}

	static boolean isEmpty(String value) {
		return value.equals("<w:numberingChange></w:numberingChange>");
	}

	public PreviousParagraphNumberingProperties clone() {
		PreviousParagraphNumberingProperties copy = new PreviousParagraphNumberingProperties();
		copy.element = element != null ? element.clone() : null;

		return copy;
	}

	@Override
	public String toString() {
		return element != null ? element.getOuterXml() : "<w:numberingChange></w:numberingChange>";
	}
}
