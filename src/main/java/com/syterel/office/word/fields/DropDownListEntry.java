package com.syterel.office.word.fields;

import com.syterel.office.Util;

/**
 * One entry of a drop-down list form field (w:listEntry).
 */
public class DropDownListEntry {

	private String value;

	public DropDownListEntry(String value) {
		this.value = value;
	}

	public DropDownListEntry clone() {
		return new DropDownListEntry(value);
	}

	@Override
	public String toString() {
		return "<w:listEntry w:val=\"" + Util.encodeEscapeCharacters(value) + "\"/>";
	}
}
