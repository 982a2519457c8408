/*
 * Keeps the style, calendar, textual and possessive-form settings of a month part, and toString
 * appends them as attributes in that fixed order. Any field still at its default adds nothing to
 * the tag.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;

/**
 * A number:month element, always written self-closing. With the defaults, NONE format and a null
 * calendar, the result is "<number:month/>".
 */
public class Month {
	private DisplayFormat format = DisplayFormat.NONE;
	private String calendar;
	private boolean textual;
	private boolean possessiveForm;

	public Month clone() {
		Month clone = new Month();

		clone.calendar = calendar;
		clone.format = format;
		clone.textual = textual;
		clone.possessiveForm = possessiveForm;

		return clone;
	}

	public String toString() {
		String attributes = "";

		if (format != DisplayFormat.NONE) {
			attributes += " number:style=\"" + EnumUtil.parseDisplayFormat(format) + "\"";
		}
		if (calendar != null) {
			// Only the calendar string goes through escaping; the style text comes from EnumUtil
			// and the flag values are literals.
			attributes += " number:calendar=\"" + Util.encodeEscapeCharacters(calendar) + "\"";
		}

		// A flag set to false gives the same output as one never set, because false flags are not
		// written at all.
		if (textual) {
			attributes += " number:textual=\"true\"";
		}
		if (possessiveForm) {
			attributes += " number:possessive-form=\"true\"";
		}

		return "<number:month" + attributes + "/>";
	}

	public DisplayFormat getDisplayFormat() {
		return format;
	}

	public void setDisplayFormat(DisplayFormat format) {
		this.format = format;
	}

	public void setCalendar(String calendar) {
		this.calendar = calendar;
	}

	public boolean isTextual() {
		return textual;
	}

	public void setTextual(boolean textual) {
		this.textual = textual;
	}

	public void setPossessiveForm(boolean possessiveForm) {
		this.possessiveForm = possessiveForm;
	}
}
