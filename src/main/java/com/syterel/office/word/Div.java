package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;

import javax.xml.stream.XMLStreamException;

/**
 * An HTML division of the web settings (w:div). The element is kept as read and written back unchanged.
 */
public class Div {

	private RawXmlElement element;

	private Div() {

	}

	/**
	 * Reads the element the reader is on. The reader is left on its end element.
	 */
	public Div(InternalXMLStreamReader reader) throws XMLStreamException {
		element = RawXmlElement.read(reader.get());
	}

	public Div clone() {
		Div copy = new Div();
		copy.element = element.clone();

		return copy;
	}

	@Override
	public String toString() {
		return element.getOuterXml();
	}
}
