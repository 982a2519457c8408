package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

/**
*
* Macintosh version of Microsoft Office Placeholder.
* 
*/
public class PlaceholderFlag implements IExtensionContent {

	/**
	 * Must stay equal to the ma14 namespace written in toString. The closing-tag check uses it.
	 */
	public static final String NAMESPACE = "http://schemas.microsoft.com/office/mac/drawingml/2011/main";

	private String value;
	private String rawContentXml;

	/**
	* Initializes a new instance of the PlaceholderFlag class.
	* 
	*/
	public PlaceholderFlag() {

	}

	/**
	 * The reader is expected on the placeholderFlag start element. It is left on the matching end
	 * element.
	 */
	public PlaceholderFlag(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String startTag = "placeholderFlag";

		// The attribute must be read here, because StAX exposes attributes only on the current
		// start element.
		value = reader.get().getAttributeValue(null, "val");

		while (true) {
			// Unrecognised children are preserved as outer XML in document order, so they are
			// written back unchanged.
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
				// The loop ends without next(), so the closing tag stays current.
				break;
			}

			reader.get().next();
		}
	}

	/**
	* Performs a copy of the PlaceholderFlag instance and its properties.
	* 
	*/
	@Override
	public IExtensionContent clone() {
		PlaceholderFlag copy = new PlaceholderFlag();
		copy.value = value;
		copy.rawContentXml = rawContentXml;
		return copy;
	}

	/**
	* Returns the XML string representation of this PlaceholderFlag instance.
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

		// A null raw content gives the self-closing form. Anything else, even an empty string,
		// wraps it in open and close tags.
		if (rawContentXml != null) {
			return "<ma14:placeholderFlag xmlns:ma14=\"http://schemas.microsoft.com/office/mac/drawingml/2011/main\""
					+ result + ">" + rawContentXml + "</ma14:placeholderFlag>";
		} else {
			return "<ma14:placeholderFlag xmlns:ma14=\"http://schemas.microsoft.com/office/mac/drawingml/2011/main\""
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
