package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;

/**
 * A number:day element, always written self-closing. With the defaults, NONE format and a null
 * calendar, the result is "<number:day/>".
 */
public class Day {
	private DisplayFormat format = DisplayFormat.NONE;
	private String calendar;

	public Day clone() {
		Day clone = new Day();

		clone.calendar = calendar;
		clone.format = format;

		return clone;
	}

	public String toString() {
		String attributes = "";

		if (format != DisplayFormat.NONE) {
			attributes += " number:style=\"" + EnumUtil.parseDisplayFormat(format) + "\"";
		}
		if (calendar != null) {
			attributes += " number:calendar=\"" + Util.encodeEscapeCharacters(calendar) + "\"";
		}

		return "<number:day" + attributes + "/>";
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
}
