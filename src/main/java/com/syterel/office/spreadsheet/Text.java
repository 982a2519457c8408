/*
 * Wraps the string of one t element and a flag for whether it carries xml:space="preserve";
 * toString escapes the value and writes the attribute only when the flag is set.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.Util;

public class Text {

	private String text;
	/**
	 * Stays true for the no-argument constructor; Text(String) recomputes it from the value.
	 */
	private boolean preserveSpace = true;

	public Text() {

	}

	public Text(String text) {
		this.text = text;
		this.preserveSpace = needsPreserveSpace(text);
	}

	static boolean needsPreserveSpace(String value) {
		if (value == null || value.length() == 0) {
			return false;
		}

		// Only the first and last characters are checked: " a" and "a\n" need preserving, "a b"
		// does not, and null or empty gives false.
		return isXmlWhitespace(value.charAt(0)) || isXmlWhitespace(value.charAt(value.length() - 1));
	}

	private static boolean isXmlWhitespace(char c) {
		return c == ' ' || c == '\t' || c == '\n' || c == '\r';
	}

	public Text(String text, boolean preserveSpace) {
		this.text = text;
		this.preserveSpace = preserveSpace;
	}

	@Override
	public Text clone() {
		Text copy = new Text();

		copy.text = this.text;
		copy.preserveSpace = this.preserveSpace;

		return copy;
	}

	@Override
	public String toString() {

		if (text != null) {
			String stringValue = "<t";

			if (preserveSpace) {
				stringValue = stringValue + " xml:space=\"preserve\"";
			}

			stringValue = stringValue + ">" + Util.encodeEscapeCharacters(text) + "</t>";

			return stringValue;
		} else {
			// A null value writes an empty t element with no attribute, whatever the flag holds.
			return "<t/>";
		}
	}

	public String getValue() {
		return text;
	}

	public void setValue(String text) {
		this.text = text;
	}

	public boolean isPreserveSpace() {
		return preserveSpace;
	}

	public void setPreserveSpace(boolean preserveSpace) {
		this.preserveSpace = preserveSpace;
	}
}
