package com.syterel.office.word.fields;

/**
 *{@code SAVEDATE} field inserts the date and optionally the time that the document was last saved.
 *@smile-generate 
 */
public class SaveDate extends Field {

	private final String fieldCode = "SAVEDATE";

	private String format;

	private boolean hijriCalendar;

	private boolean sakaEraCalendar;

	/**
	 * Creates a new instance of SaveDate.
	 */
	public SaveDate() {

	}

	/**
	 * Parses field code text such as SAVEDATE \@ "dd MMMM yyyy" \s. Any \* part is dropped
	 * together with the character just before it.
	 */
	SaveDate(String codes) {

		if (codes != null && codes.length() > 0) {

			codes = codes.trim();
			
			int index = codes.indexOf("\\*");
			
			if (index >= 0) {
				codes = codes.substring(0, index - 1);
			}

			// All switch positions come from the text before any cut, so the format runs from \@
			// up to where a calendar switch cuts the text.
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
				
				// Undoes toString's escaping: quotes are trimmed, then double backslashes are
				// collapsed before backslash-quote pairs.
				this.format = this.format.trim();
				this.format = unquote(this.format);
				this.format = this.format.replace("\\\\", "\\");
				this.format = this.format.replace("\\\"", "\"");
			}
		}
	}

	@Override
	public SaveDate clone() {

		SaveDate copy = new SaveDate();

		copy.format = this.format;
		copy.hijriCalendar = this.hijriCalendar;
		copy.sakaEraCalendar = this.sakaEraCalendar;

		return copy;
	}

	@Override
	public String toString() {

		String fieldCode = this.fieldCode;

		if (this.format != null) {

			// Example: the format dd MMMM yyyy contains spaces, so the output is SAVEDATE \@ "dd
			// MMMM yyyy".
			String name = this.format.replace("\\", "\\\\");
			name = name.replace("\"", "\\\"");

			if (name.indexOf(" ") >= 0) {
				name = "\"" + name + "\"";
			}
			
			fieldCode = fieldCode + " \\@ " + name;
		}

		// Only one calendar switch is written, and Hijri is preferred when both flags are set.
		if (this.hijriCalendar) {
			fieldCode = fieldCode + " \\h";
		} else if (this.sakaEraCalendar) {
			fieldCode = fieldCode + " \\s";
		}

		return fieldCode;
	}

	/**
	 * Gets the text string that defines how the date is displayed.
	 * 
	 * @smile-generate 
	 * @return the text string that defines how the date is displayed.
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * Sets the text string that defines how the date is displayed.
	 * 
	 * @smile-generate 
	 * @param value the text string that defines how the date is displayed.
	 */
	public void setFormat(String value) {
		this.format = value;
	}

	/**
	 * Specifies whether the Hijri calendar is used to display the date.
	 * 
	 * @smile-generate 
	 * @return {@code true} if the Hijri calendar is used to display the date or {@code false} 
	 * if the Hijri calendar is not used to display the date.
	 */
	public boolean isHijriCalendar() {
		return hijriCalendar;
	}

	/**
	 * Specifies whether the Hijri calendar is used to display the date.
	 * 
	 * @smile-generate 
	 * @param value {@code true} if the Hijri calendar is used to display the date or {@code false} 
	 * if the Hijri calendar is not used to display the date.
	 */
	public void setHijriCalendar(boolean value) {
		this.hijriCalendar = value;
	}

	/**
	 * Specifies whether the saka era calendar is used to display the date.
	 * 
	 * @smile-generate 
	 * @return {@code true} if the saka era calendar is used to display the date or {@code false} 
	 * if the saka era calendar is not used to display the date.
	 */
	public boolean isSakaEraCalendar() {
		return sakaEraCalendar;
	}

	/**
	 * Specifies whether the saka era calendar is used to display the date.
	 * 
	 * @smile-generate 
	 * @param value {@code true} if the saka era calendar is used to display the date or {@code false} 
	 * if the saka era calendar is not used to display the date.
	 */
	public void setSakaEraCalendar(boolean value) {
		this.sakaEraCalendar = value;
	}
}
