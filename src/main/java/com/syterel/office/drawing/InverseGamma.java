/*
 * Settingless colour transform; clone returns a new instance, XML is a:invGamma.
 */
package com.syterel.office.drawing;

public class InverseGamma extends ColorTransform {

	public InverseGamma() {

	}

	public InverseGamma clone() {
		return new InverseGamma();
	}

	public String toString() {
		return "<a:invGamma/>";
	}
}
