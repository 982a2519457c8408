/*
 * Holds an optional calendar name and renders it as XML text.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;

/**
 * A number:week-of-year element, always written self-closing. It carries only a calendar.
 */
public class WeekOfYear {
	private String calendar;

	/**
	 * A field copy is enough because the calendar is an immutable String.
	 */
	public WeekOfYear clone() {
		WeekOfYear clone = new WeekOfYear();

		clone.calendar = calendar;

		return clone;
	}

	public String toString() {
		String attributes = "";

		// A null calendar leaves the element with no attributes; otherwise the value is escaped
		// before quoting.
		if (calendar != null) {
			attributes += " number:calendar=\"" + Util.encodeEscapeCharacters(calendar) + "\"";
		}

		return "<number:week-of-year" + attributes + "/>";
	}

	public void setCalendar(String calendar) {
		this.calendar = calendar;
	}
}
