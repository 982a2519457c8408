/*
 * A custom property with a double value, written as a vt:r8 element inside a property element.
 */
package com.syterel.office;

public class CustomDoubleProperty extends CustomProperty {
	private double value;

	public CustomDoubleProperty() {
		
	}

	public CustomDoubleProperty(String name, double value) {
		this.name = name;
		this.value = value;
	}
	
	/**
	 * Copies name and value only; pid stays 0 until CustomProperties.toString assigns one.
	 */
	public CustomDoubleProperty clone() {
		CustomDoubleProperty clone = new CustomDoubleProperty();
		clone.name = this.name;
		clone.value = this.value;
		return clone;
	}

	public String toString() {
		String str = "";

		str = str + "<property fmtid=\"{D5CDD505-2E9C-101B-9397-08002B2CF9AE}\" pid=\"" + this.pid + "\" name=\""
				+ Util.encodeEscapeCharacters(this.name) + "\">";
		str = str + "<vt:r8>";
		// Concatenation uses Java's Double.toString form, so 1.5 gives 1.5, 1e20 gives 1.0E20 and
		// NaN gives NaN.
		str = str + this.value;
		str = str + "</vt:r8>";
		str = str + "</property>";

		return str;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
