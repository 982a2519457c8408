package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

/**
*
* The visual element is marked as decorative and is irrelevant to the understanding of the document. 
* 
*/
public class Decorative implements IExtensionContent {

	/**
	 * Must stay equal to the URI written in toString. Parse compares element namespaces against
	 * it, so changing only this constant would stop the closing tag from being recognised.
	 */
	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2017/decorative";

	private String value;
	private String rawContentXml;

	/**
	* Initializes a new instance of the Decorative class.
	* 
	*/
	public Decorative() {

	}

	/**
	 * The reader must sit on the decorative start element. On return it rests on the matching end
	 * element, not past it.
	 */
	public Decorative(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String startTag = "decorative";

		// This is read before the loop moves the reader, because StAX gives attributes only while
		// positioned on a start element.
		value = reader.get().getAttributeValue(null, "val");

		while (true) {
			// Any start element other than this class's own tag is kept verbatim and appended in
			// document order. Unknown children therefore survive a round trip.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& (!reader.get().getLocalName().equals(startTag) || reader.get().getNamespaceURI() == null
							|| !reader.get().getNamespaceURI().equals(NAMESPACE))) {
				String rawXml = RawXmlElement.read(reader.get()).getOuterXml();
				rawXml = Util.declareCompatibilityPrefixes(rawXml);
				rawContentXml = (rawContentXml == null) ? rawXml : rawContentXml + rawXml;
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startTag)
					&& reader.get().getNamespaceURI().equals(NAMESPACE)) {
				// The loop exits without calling next(), so the end tag is left current.
				break;
			}

			reader.get().next();
		}
	}

	/**
	* Performs a copy of the Decorative instance and its properties.
	* 
	*/
	@Override
	public IExtensionContent clone() {
		Decorative copy = new Decorative();
		copy.value = value;
		copy.rawContentXml = rawContentXml;
		return copy;
	}

	/**
	* Returns the XML string representation of this Decorative instance.
	*  
	* @return the string representation
	* 
	*/
	@Override
	public String toString() {
		String result = "";

		if (value != null) {
			result += " val=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		// With no captured children the element is written self-closing.
		if (rawContentXml != null) {
			return "<adec:decorative xmlns:adec=\"http://schemas.microsoft.com/office/drawing/2017/decorative\""
					+ result + ">" + rawContentXml + "</adec:decorative>";
		} else {
			return "<adec:decorative xmlns:adec=\"http://schemas.microsoft.com/office/drawing/2017/decorative\""
					+ result + "/>";
		}
	}

	/**
	* Turns an object feature on or off.
	*  
	*/
	public String getValue() {
		return value;
	}

	/**
	* Turns an object feature on or off.
	*  
	*/
	public void setValue(String value) {
		this.value = value;
	}
}
