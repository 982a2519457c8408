/*
 * Holds one sparkline's formula and cell reference, read from the f and sqref children of a
 * sparkline element and written back as XML. clone copies both strings, and either of them may be
 * null.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class X14Sparkline {
	private String formula;
    private String reference;
        
	public X14Sparkline() {
		
	}

	X14Sparkline(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * The children are matched in the 2006 main namespace, while the closing sparkline tag must be
	 * in the 2009/9 namespace. A repeated f or sqref overwrites the earlier value.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String endTag = "sparkline";

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("f") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/excel/2006/main")) {
				// getElementText consumes the element's text and stops on its end tag, which the
				// next() at the bottom of the loop then steps past.
				formula = reader.get().getElementText();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sqref") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/excel/2006/main")) {
				reference = reader.get().getElementText();
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endTag) && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public X14Sparkline clone() {
		X14Sparkline clone = new X14Sparkline();

		clone.formula = formula;
		clone.reference = reference;

		return clone;
	}

	@Override
	public String toString() {
		// The x14 and xm prefixes are written without namespace declarations. Null fields are left
		// out, so a sparkline with neither value gives <x14:sparkline></x14:sparkline>.
		String element = "<x14:sparkline>";

		if (formula != null) {
			element += "<xm:f>" + Util.encodeEscapeCharacters(formula) + "</xm:f>";
		}

		if (reference != null) {
			element += "<xm:sqref>" + Util.encodeEscapeCharacters(reference) + "</xm:sqref>";
		}
		
		element += "</x14:sparkline>";

		return element;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}
}
