package com.syterel.office.drawing;

/**
 * Color transform with no attributes. It is always written as an empty a:invGamma element.
 */
public class InverseGamma extends ColorTransform {

	public InverseGamma() {

	}

	public InverseGamma clone() {
		InverseGamma clone = new InverseGamma();
		return clone;
	}

	public String toString() {
		String stringValue = "<a:invGamma/>";
		return stringValue;
	}
}
