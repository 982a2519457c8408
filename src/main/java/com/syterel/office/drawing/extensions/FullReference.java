/*
 * Holds a c15:fullRef chart extension. parse walks the StAX cursor from the element's start to its
 * matching end tag, taking the text of a c15:sqref child as the formula and keeping every other
 * child element as raw XML. toString writes both back as a c15:fullRef element, and clone copies
 * the two string fields so the copy serializes the same as its source.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

/**
*
* Reference between local data and external workbook. 
* 
*/
public class FullReference implements IExtensionContent {

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2012/chart";

	/**
	 * Text of the sqref child in NAMESPACE; null when that child is absent, and then no sqref
	 * child is written.
	 */
	private String formula;
	/**
	 * Outer XML of unrecognized child elements, concatenated in the order read; null until the
	 * first one is seen.
	 */
	private String rawContentXml;

	/**
	* Initializes a new instance of the FullReference class.
	* 
	*/
	public FullReference() {

	}

	public FullReference(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String startTag = "fullRef";

		// Only a fullRef end tag in NAMESPACE ends the loop, and the reader is left on it for the
		// caller. The fullRef start tag itself fails both child tests, so it is skipped.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sqref")
					&& reader.get().getNamespaceURI().equals(NAMESPACE)) {
				// getElementText leaves the cursor on the sqref end tag, which matches neither
				// test, so next() moves past it; a second sqref overwrites the first.
				formula = reader.get().getElementText();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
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

			reader.get().next();
		}
	}

	/**
	* Performs a copy of the FullReference instance and its properties.
	* 
	*/
	@Override
	public IExtensionContent clone() {
		FullReference copy = new FullReference();
		copy.formula = formula;
		copy.rawContentXml = rawContentXml;
		return copy;
	}

	/**
	* Returns the XML string representation of this FullReference instance.
	*  
	* @return the string representation
	* 
	*/
	@Override
	public String toString() {
		String result = "";

		if (formula != null) {
			result += "<c15:sqref>" + Util.encodeEscapeCharacters(formula) + "</c15:sqref>";
		}

		if (rawContentXml != null) {
			result += rawContentXml;
		}

		// With both fields null, result stays empty and a self-closing element is returned instead
		// of an empty open and close pair.
		if (result.length() == 0) {
			return "<c15:fullRef xmlns:c15=\"http://schemas.microsoft.com/office/drawing/2012/chart\"/>";
		} else {
			return "<c15:fullRef xmlns:c15=\"http://schemas.microsoft.com/office/drawing/2012/chart\">" + result
					+ "</c15:fullRef>";
		}
	}

	/**
	* Represents an object's complete reference to the data.
	*  
	*/
	public String getFormula() {
		return formula;
	}

	/**
	* Represents an object's complete reference to the data.
	*  
	*/
	public void setFormula(String formula) {
		this.formula = formula;
	}
}
