/*
 * Holds the cell reference of one watched cell and renders it as a self-closing cellWatch tag,
 * escaping the reference and leaving out r when it is null.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.Util;

public class CellWatch {

	private String reference;

	public CellWatch clone() {
		CellWatch clone = new CellWatch();
		clone.reference = reference;

		return clone;
	}

	@Override
	public String toString() {
		String attributes = "";

		if (reference != null) {
			attributes += " r=\"" + Util.encodeEscapeCharacters(reference) + "\"";
		}

		return "<cellWatch" + attributes + "/>";
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}
}
