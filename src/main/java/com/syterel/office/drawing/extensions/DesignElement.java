package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

/**
*
* Decorations surrounding standard presentation slide elements, defined by graphic tags. 
* 
*/
public class DesignElement implements IExtensionContent {

	/**
	 * Must match the p16 namespace written in toString. The end-tag check depends on it.
	 */
	public static final String NAMESPACE = "http://schemas.microsoft.com/office/powerpoint/2015/main";

	private String value;
	private String rawContentXml;

	/**
	* Initializes a new instance of the DesignElement class.
	* 
	*/
	public DesignElement() {

	}

	/**
	 * Expects the reader on the designElem start element and leaves it on the matching end
	 * element.
	 */
	public DesignElement(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String startTag = "designElem";

		// The attribute must be taken now. Once next() runs, the reader is no longer on the start
		// element.
		value = reader.get().getAttributeValue(null, "val");

		while (true) {
			// Every foreign child start element is stored as outer XML. Several children are
			// concatenated in the order met.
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
				break;
			}

			// Only the own end tag stops the loop. Every other event, including text, is stepped
			// over here.
			reader.get().next();
		}
	}

	/**
	* Performs a copy of the DesignElement instance and its properties.
	* 
	*/
	@Override
	public IExtensionContent clone() {
		DesignElement copy = new DesignElement();
		// Strings are immutable, so sharing them gives the copy independent values.
		copy.value = value;
		copy.rawContentXml = rawContentXml;
		return copy;
	}

	/**
	* Returns the XML string representation of this DesignElement instance.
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

		// An empty string still counts as content and produces an open and close tag pair. Only
		// null gives the self-closing form.
		if (rawContentXml != null) {
			return "<p16:designElem xmlns:p16=\"http://schemas.microsoft.com/office/powerpoint/2015/main\"" + result
					+ ">" + rawContentXml + "</p16:designElem>";
		} else {
			return "<p16:designElem xmlns:p16=\"http://schemas.microsoft.com/office/powerpoint/2015/main\"" + result
					+ "/>";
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
