/*
 * Wraps one filter value and writes it as a self-closing filter element, with val escaped and left
 * out when null; unlike its neighbours it is built directly rather than parsed from a reader.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.Util;

public class Filter {

	private String val;

	public Filter() {

	}

	public Filter(String val) {
		this.val = val;
	}

	@Override
	public Filter clone() {
		Filter copy = new Filter();

		copy.val = this.val;

		return copy;
	}

	@Override
	public String toString() {
		String stringValue = null;

		String attributes = "";

		if (val != null) {
			attributes = attributes + " val=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}

		stringValue = "<filter" + attributes + "/>";

		return stringValue;
	}

	public String getValue() {
		return val;
	}

	public void setValue(String value) {
		this.val = value;
	}
}
