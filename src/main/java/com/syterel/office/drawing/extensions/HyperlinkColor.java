package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

/**
*
* Specifies the color used for hyperlinks. 
* 
*/
public class HyperlinkColor implements IExtensionContent {

	/**
	 * Must equal the ahyp namespace written in toString. Parse uses it to find the closing
	 * hlinkClr tag.
	 */
	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2018/hyperlinkcolor";

	private String value;
	private String rawContentXml;

	/**
	* Initializes a new instance of the HyperlinkColor class.
	* 
	*/
	public HyperlinkColor() {

	}

	/**
	 * The reader must be on the hlinkClr start element, and it ends on the matching end element.
	 */
	public HyperlinkColor(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String startTag = "hlinkClr";

		// The attribute is read before the loop because it is only available while the start
		// element is current. The value is kept as a plain string with no checking.
		value = reader.get().getAttributeValue(null, "val");

		while (true) {
			// Child elements such as colour choices are not modelled. They are stored as raw outer
			// XML, appended in the order read.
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
				// Breaking before next() leaves the reader on the closing tag.
				break;
			}

			reader.get().next();
		}
	}

	/**
	* Performs a copy of the HyperlinkColor instance and its properties.
	* 
	*/
	@Override
	public IExtensionContent clone() {
		HyperlinkColor copy = new HyperlinkColor();
		copy.value = value;
		copy.rawContentXml = rawContentXml;
		return copy;
	}

	/**
	* Returns the XML string representation of this HyperlinkColor instance.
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

		// Output is self-closing only when no child XML was captured. An empty string still yields
		// separate open and close tags.
		if (rawContentXml != null) {
			return "<ahyp:hlinkClr xmlns:ahyp=\"http://schemas.microsoft.com/office/drawing/2018/hyperlinkcolor\""
					+ result + ">" + rawContentXml + "</ahyp:hlinkClr>";
		} else {
			return "<ahyp:hlinkClr xmlns:ahyp=\"http://schemas.microsoft.com/office/drawing/2018/hyperlinkcolor\""
					+ result + "/>";
		}
	}

	/**
	* Specifies a hyperlink color with a theme color applied that will be used for all hyperlinks.
	*  
	*/
	public String getValue() {
		return value;
	}

	/**
	* Specifies a hyperlink color with a theme color applied that will be used for all hyperlinks.
	*  
	*/
	public void setValue(String value) {
		this.value = value;
	}
}
