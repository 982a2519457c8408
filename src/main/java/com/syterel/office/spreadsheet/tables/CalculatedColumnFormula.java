/*
 * Reads and writes a calculatedColumnFormula element, which holds a formula as its text and an
 * optional array flag. Parsing expects the reader on the element's start tag, takes the text, and
 * stops on the end tag. toString escapes the formula and writes the flag only when it is set.
 */
package com.syterel.office.spreadsheet.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class CalculatedColumnFormula {

	private boolean isArray;
	private String formula;
		
	public CalculatedColumnFormula() {

	}

	CalculatedColumnFormula(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "calculatedColumnFormula";
		String arrayAttribute = reader.get().getAttributeValue(null, "array");
		
		if(arrayAttribute != null && arrayAttribute.length() > 0) {
			isArray = SpreadsheetEnumUtil.parseBoolean(arrayAttribute);
		}
		
		while(true) {
			// On the first pass the reader is still on the start tag, so getElementText reads the
			// text and leaves the reader on the end tag, which the next check then matches.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("calculatedColumnFormula") && reader.get().getNamespaceURI().equals(Util.S)) {
				formula = reader.get().getElementText();
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}
		    
			reader.get().next();
		}
	}

	@Override
	public CalculatedColumnFormula clone() {

		CalculatedColumnFormula clone = new CalculatedColumnFormula();
		clone.isArray = isArray;
		clone.formula = formula;
		
		return clone;
	}
	
	@Override
	public String toString() {		
		String stringValue = "";
		String attributes = "";
		
		if(isArray) {
			// False is the default and is never written, so the attribute appears only as "1"; a
			// parsed false comes back out with no attribute.
			attributes += " array=\"1\"";	
		}
		
		stringValue = "<calculatedColumnFormula" + attributes + ">";
		
		// A null formula produces an empty element,
		// <calculatedColumnFormula></calculatedColumnFormula>.
		if(formula != null) {
			stringValue += Util.encodeEscapeCharacters(formula);
		}
		
		stringValue += "</calculatedColumnFormula>";
		
		return stringValue;
	}

	public boolean isArray() {
		return isArray;
	}

	public void setArray(boolean isArray) {
		this.isArray = isArray;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}	
}
