package com.syterel.office.word.fields;

/**
 *{@code TIME} field inserts the current time.
 *@smile-generate 
 */
public class Time extends Field {

	private final String fieldCode = "TIME";

	private String format;

	private boolean hijriCalendar;

	private boolean sakaEraCalendar;

	/**
	 * Creates a new instance of Time.
	 */
	public Time() {

	}

	/**
	 * Parses field code text such as TIME \@ "dd MMMM yyyy" \h. Any \* part is dropped
	 * together with the character just before it.
	 */
	Time(String codes) {

		if (codes != null && codes.length() > 0) {

			codes = codes.trim();

			int index = codes.indexOf("\\*");
			
			if (index >= 0) {
				codes = codes.substring(0, index - 1);
			}
			
			// All switch positions are found before any cut is made, so the format runs from \@ up
			// to where a calendar switch cuts the text.
			int formatIndex = codes.indexOf("\\@");
			int hijriIndex = codes.indexOf("\\h");
			int sakaEraIndex = codes.indexOf("\\s");

			if (hijriIndex >= 0) {
				this.hijriCalendar = true;
				// The cut also removes the character before the switch, normally the separating
				// space.
				if (hijriIndex > formatIndex) {
					codes = codes.substring(0, hijriIndex - 1);
				}
			}

			if (sakaEraIndex >= 0) {
				this.sakaEraCalendar = true;
				if (sakaEraIndex > formatIndex && sakaEraIndex < codes.length()) {
					codes = codes.substring(0, sakaEraIndex - 1);
				}
			}

			if (formatIndex >= 0) {

				this.format = codes.substring(formatIndex + 2);
				
				// Reverses toString's escaping: quotes are trimmed, then double backslashes are
				// collapsed before backslash-quote pairs.
				this.format = this.format.trim();
				this.format = unquote(this.format);
				this.format = this.format.replace("\\\\", "\\");
				this.format = this.format.replace("\\\"", "\"");
			}
		}
	}

	@Override
	public Time clone() {

		Time copy = new Time();

		copy.format = this.format;
		copy.hijriCalendar = this.hijriCalendar;
		copy.sakaEraCalendar = this.sakaEraCalendar;

		return copy;
	}

	@Override
	public String toString() {

		String fieldCode = this.fieldCode;

		if (this.format != null) {

			// Example: the format dd MMMM yyyy contains spaces, so the output is TIME \@ "dd
			// MMMM yyyy".
			String name = this.format.replace("\\", "\\\\");
			name = name.replace("\"", "\\\"");

			if (name.indexOf(" ") >= 0) {
				name = "\"" + name + "\"";
			}

			fieldCode = fieldCode + " \\@ " + name;
		}

		// At most one calendar switch is written, and Hijri wins if both flags are set.
		if (this.hijriCalendar) {
			fieldCode = fieldCode + " \\h";
		} else if (this.sakaEraCalendar) {
			fieldCode = fieldCode + " \\s";
		}

		return fieldCode;
	}
}
