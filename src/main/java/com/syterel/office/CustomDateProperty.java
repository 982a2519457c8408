/*
 * A custom property with a Date value, written as a vt:filetime element whose text comes from
 * Util.toUtcTime.
 */
package com.syterel.office;

import java.util.Date;

public class CustomDateProperty extends CustomProperty {
	private Date value;

	public CustomDateProperty() {
		
	}

	public CustomDateProperty(String name, Date value) {
		this.name = name;
		this.value = value;
	}
	
	/**
	 * Copies name and the Date reference but not pid. Both objects then share one Date, so
	 * changing it through either shows in both.
	 */
	public CustomDateProperty clone() {
		CustomDateProperty clone = new CustomDateProperty();
		clone.name = this.name;
		clone.value = this.value;
		return clone;
	}

	public String toString() {
		String str = "";

		str = str + "<property fmtid=\"{D5CDD505-2E9C-101B-9397-08002B2CF9AE}\" pid=\"" + this.pid + "\" name=\""
				+ Util.encodeEscapeCharacters(this.name) + "\">";
		str = str + "<vt:filetime>";
		str = str + Util.toUtcTime(this.value);
		str = str + "</vt:filetime>";
		str = str + "</property>";

		return str;
	}

	public Date getValue() {
		return value;
	}

	public void setValue(Date value) {
		this.value = value;
	}
}
