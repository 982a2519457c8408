/*
 * Settingless colour transform whose clone and XML output are fixed.
 */
package com.syterel.office.drawing;

public class Inverse extends ColorTransform {

	public Inverse() {

	}

	public Inverse clone() {
		return new Inverse();
	}

	public String toString() {
		return "<a:inv/>";
	}
}
