package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;

import javax.xml.stream.XMLStreamException;

/**
 * A VML picture (w:pict). The element is kept as read and written back unchanged.
 */
public class VmlObject {

	private RawXmlElement element;

	private VmlObject() {

	}

	/**
	 * Reads the element the reader is on. The reader is left on its end element.
	 */
	public VmlObject(InternalXMLStreamReader reader) throws XMLStreamException {
		element = RawXmlElement.read(reader.get());
	}

	public VmlObject clone() {
		VmlObject copy = new VmlObject();
		copy.element = element.clone();

		return copy;
	}

	@Override
	public String toString() {
		return element.getOuterXml();
	}
}
