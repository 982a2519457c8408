package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

/**
*
* Settings Reference between local data and external workbook not a shared formula. 
* 
*/
public class FormulaReference implements IExtensionContent {

	/**
	 * Shared with FullReference. It must match the c15 declaration written in toString.
	 */
	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2012/chart";

	private String formula;
	private String rawContentXml;

	/**
	* Initializes a new instance of the FormulaReference class.
	* 
	*/
	public FormulaReference() {

	}

	/**
	 * The reader must be on the formulaRef start element. It is left on the matching end element.
	 */
	public FormulaReference(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String startTag = "formulaRef";

		while (true) {
			// sqref is tested before the catch-all branch, so its start tag is never captured as
			// raw XML. getElementText leaves the reader on sqref's end tag, which the end check
			// ignores. A second sqref overwrites the first.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sqref")
					&& reader.get().getNamespaceURI().equals(NAMESPACE)) {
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
	* Performs a copy of the FormulaReference instance and its properties.
	* 
	*/
	@Override
	public IExtensionContent clone() {
		FormulaReference copy = new FormulaReference();
		copy.formula = formula;
		copy.rawContentXml = rawContentXml;
		return copy;
	}

	/**
	* Returns the XML string representation of this FormulaReference instance.
	*  
	* @return the string representation
	* 
	*/
	@Override
	public String toString() {
		String result = "";

		if (formula != null) {
			// sqref is always written before the raw children, whatever order they had when read.
			result += "<c15:sqref>" + Util.encodeEscapeCharacters(formula) + "</c15:sqref>";
		}

		if (rawContentXml != null) {
			result += rawContentXml;
		}

		// Example: with no formula and no children the element is self-closing. With formula
		// "Sheet1!$A$1" the output is <c15:formulaRef
		// xmlns:c15="..."><c15:sqref>Sheet1!$A$1</c15:sqref></c15:formulaRef>.
		if (result.length() == 0) {
			return "<c15:formulaRef xmlns:c15=\"http://schemas.microsoft.com/office/drawing/2012/chart\"/>";
		} else {
			return "<c15:formulaRef xmlns:c15=\"http://schemas.microsoft.com/office/drawing/2012/chart\">" + result
					+ "</c15:formulaRef>";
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
