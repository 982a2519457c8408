/*
 * A custom property with a true/false value, written as a vt:bool element holding the text true or
 * false inside a property element.
 */
package com.syterel.office;

public class CustomBooleanProperty extends CustomProperty {
	private boolean value;

	public CustomBooleanProperty() {
		
	}

	public CustomBooleanProperty(String name, boolean value) {
		this.name = name;
		this.value = value;
	}
	
	/**
	 * The copy gets name and value but not pid, which stays 0 until CustomProperties.toString
	 * numbers it again.
	 */
	public CustomBooleanProperty clone() {
		CustomBooleanProperty clone = new CustomBooleanProperty();
		clone.name = this.name;
		clone.value = this.value;
		return clone;
	}

	public String toString() {
		String booleanValue = "false";

		if (value) {
			booleanValue = "true";
		}

		String str = "";

		str = str + "<property fmtid=\"{D5CDD505-2E9C-101B-9397-08002B2CF9AE}\" pid=\"" + this.pid + "\" name=\""
				+ Util.encodeEscapeCharacters(this.name) + "\">";
		str = str + "<vt:bool>";
		str = str + booleanValue;
		str = str + "</vt:bool>";
		str = str + "</property>";

		return str;
	}

	public boolean hasValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}
}
