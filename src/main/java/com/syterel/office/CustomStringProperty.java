/*
 * A custom property with a text value, written as a vt:lpwstr element; both the name and the value
 * pass through Util.encodeEscapeCharacters.
 */
package com.syterel.office;

public class CustomStringProperty extends CustomProperty {
	private String value;

	public CustomStringProperty() {
		
	}

	/**
	 * Stores the value as given; parsing may pass an empty string, which is written back as an
	 * empty vt:lpwstr element.
	 */
	public CustomStringProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public CustomStringProperty clone() {
		CustomStringProperty clone = new CustomStringProperty();
		clone.name = this.name;
		clone.value = this.value;
		return clone;
	}

	public String toString() {
		String str = "";

		str = str + "<property fmtid=\"{D5CDD505-2E9C-101B-9397-08002B2CF9AE}\" pid=\"" + this.pid + "\" name=\""
				+ Util.encodeEscapeCharacters(this.name) + "\">";
		str = str + "<vt:lpwstr>";
		str = str + Util.encodeEscapeCharacters(this.value);
		str = str + "</vt:lpwstr>";
		str = str + "</property>";

		return str;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
