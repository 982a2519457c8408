/*
 * Holds the two optional attributes of an ODF quarter element and writes them out as XML. Setters
 * change the state, and toString reads it each time it is called.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;

/**
 * A number:quarter element, always written self-closing. With the defaults, NONE format and a null
 * calendar, the result is "<number:quarter/>".
 */
public class Quarter {
	private DisplayFormat format = DisplayFormat.NONE;
	private String calendar;

	public Quarter clone() {
		Quarter clone = new Quarter();

		// Copies both fields, so changing the clone's settings leaves this instance as it was.
		clone.calendar = calendar;
		clone.format = format;

		return clone;
	}

	public String toString() {
		String attributes = "";

		// NONE leaves out number:style entirely.
		if (format != DisplayFormat.NONE) {
			attributes += " number:style=\"" + EnumUtil.parseDisplayFormat(format) + "\"";
		}
		// The calendar text is escaped, and when both attributes are set it is written after
		// number:style.
		if (calendar != null) {
			attributes += " number:calendar=\"" + Util.encodeEscapeCharacters(calendar) + "\"";
		}

		return "<number:quarter" + attributes + "/>";
	}

	public DisplayFormat getDisplayFormat() {
		return format;
	}

	public void setDisplayFormat(DisplayFormat format) {
		this.format = format;
	}

	public String getCalendar() {
		return calendar;
	}

	public void setCalendar(String calendar) {
		this.calendar = calendar;
	}
}
