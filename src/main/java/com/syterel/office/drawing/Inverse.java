package com.syterel.office.drawing;

/**
 * Color transform with no attributes. It is always written as an empty a:inv element.
 */
public class Inverse extends ColorTransform {

	public Inverse() {

	}

	public Inverse clone() {
		Inverse clone = new Inverse();
		return clone;
	}

	public String toString() {
		String stringValue = "<a:inv/>";
		return stringValue;
	}
}
