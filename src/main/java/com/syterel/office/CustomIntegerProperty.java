/*
 * A custom property with an int value, written as a vt:i4 element holding its decimal text; for
 * example, -7 is written as -7.
 */
package com.syterel.office;

public class CustomIntegerProperty extends CustomProperty {
	private int value;

	public CustomIntegerProperty() {
		
	}

	public CustomIntegerProperty(String name, int value) {
		this.name = name;
		this.value = value;
	}
	
	/**
	 * Copies name and value only; pid is left at 0 until CustomProperties.toString assigns one.
	 */
	public CustomIntegerProperty clone() {
		CustomIntegerProperty clone = new CustomIntegerProperty();
		clone.name = this.name;
		clone.value = this.value;
		return clone;
	}

	public String toString() {
		String str = "";

		str = str + "<property fmtid=\"{D5CDD505-2E9C-101B-9397-08002B2CF9AE}\" pid=\"" + this.pid + "\" name=\""
				+ Util.encodeEscapeCharacters(this.name) + "\">";
		str = str + "<vt:i4>";
		str = str + this.value;
		str = str + "</vt:i4>";
		str = str + "</property>";

		return str;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
