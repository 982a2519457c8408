/*
 * Holds the w:lvlText value and its null flag, and writes them back as a self-closing element.
 */
package com.syterel.office.word.numbering;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.Util;

public class NumberingLevelText {

	private ExtendedBoolean isNull = ExtendedBoolean.FALSE;
	private String text;

	public NumberingLevelText() {

	}

	/**
	 * Leaves isNull at FALSE, so the output carries only w:val.
	 */
	public NumberingLevelText(String text) {
		this.text = text;
	}

	@Override
	public NumberingLevelText clone() {
		NumberingLevelText clone = new NumberingLevelText();
		clone.isNull = isNull;
		clone.text = text;

		return clone;
	}

	@Override
	public String toString() {
		String value = "";

		if (text != null) {
			value += " w:val=\"" + Util.encodeEscapeCharacters(text) + "\"";
		}

		// Only TRUE writes w:null="1". FALSE and OFF both leave the attribute out.
		if (isNull == ExtendedBoolean.TRUE) {
			value += " w:null=\"1\"";
		}

		value = "<w:lvlText" + value + " />";
		return value;
	}

	public ExtendedBoolean getIsNull() {
		return isNull;
	}

	public void setIsNull(ExtendedBoolean isNull) {
		this.isNull = isNull;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
}
