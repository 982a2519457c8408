package com.syterel.office.word.fields;

/**
 *{@code LASTSAVEDBY} field specifies the Last Saved By (in the Document properties) field.
 *@smile-generate 
 */
public class LastSavedBy extends Field {

	private final String fieldCode = "LASTSAVEDBY";

	private String value;

	private boolean caps;

	private boolean firstCap;

	private boolean lower;

	private boolean upper;

	/**
	 * Creates a new instance of LastSavedBy.
	 */
	public LastSavedBy() {

	}

	/**
	 * Parses field code text such as LASTSAVEDBY "a b" \* Caps. The text after the first space
	 * becomes the value, and the names after \* set the format switches.
	 */
	LastSavedBy(String codes) {

		if (codes != null && codes.length() > 0) {

			codes = codes.trim();

			int index = codes.indexOf("\\*");

			if (index >= 0) {

				int index2 = codes.indexOf(" ");

				if (index2 >= 0) {
					// The value ends where the first \* begins, so switch names never leak into
					// it.
					this.value = codes.substring(index2, index);
				}

				// The pattern matches a literal backslash-asterisk. Each piece is trimmed and compared
				// exactly, and names other than the four switches are ignored.
				String[] parts = codes.substring(index).split("\\\\\\*");

				for (int i = 0; i < parts.length; i++) {

					String part = parts[i];
					part = part.trim();

					if (part.length() > 0 && !part.equals("\\*")) {

						if (part.equals("Caps")) {
							this.caps = true;
						} else if (part.equals("FirstCap")) {
							this.firstCap = true;
						} else if (part.equals("Lower")) {
							this.lower = true;
						} else if (part.equals("Upper")) {
							this.upper = true;
						}
					}
				}
			} else {

				int index2 = codes.indexOf(" ");

				if (index2 >= 0) {
					this.value = codes.substring(index2);
				}
			}

			// Undoes the escaping that toString adds. Double backslashes are collapsed before
			// backslash-quote pairs, so an escaped backslash is not mistaken for part of a quote
			// escape.
			if (value != null && value.length() > 0) {

				this.value = value.trim();
				this.value = unquote(this.value);
				this.value = this.value.replace("\\\\", "\\");
				this.value = this.value.replace("\\\"", "\"");
			}
		}
	}

	@Override
	public LastSavedBy clone() {

		// Every state field is copied. fieldCode is a constant and needs no copy.
		LastSavedBy copy = new LastSavedBy();

		copy.caps = this.caps;
		copy.firstCap = this.firstCap;
		copy.lower = this.lower;
		copy.upper = this.upper;
		copy.value = this.value;

		return copy;
	}

	@Override
	public String toString() {

		String fieldCode = this.fieldCode;

		if (this.value != null) {

			// Backslashes must be doubled before quotes are escaped, or the backslash added to
			// each quote would be doubled as well. Example: say "hi" becomes "say \"hi\"", quoted
			// because it has a space.
			String name = this.value.replace("\\", "\\\\");
			name = name.replace("\"", "\\\"");

			if (name.indexOf(" ") >= 0) {
				name = "\"" + name + "\"";
			}

			fieldCode = fieldCode + " " + name;
		}

		// At most one switch is written, preferring Caps, then FirstCap, Lower and Upper, even
		// when several flags are set.
		if (this.caps) {
			fieldCode = fieldCode + " \\* Caps";
		} else if (this.firstCap) {
			fieldCode = fieldCode + " \\* FirstCap";
		} else if (this.lower) {
			fieldCode = fieldCode + " \\* Lower";
		} else if (this.upper) {
			fieldCode = fieldCode + " \\* Upper";
		}

		return fieldCode;
	}

	/**
	 * Gets the field argument text which this field displays.
	 * 
	 * @smile-generate 
	 * @return the field argument text which this field displays.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the field argument text which this field displays.
	 * 
	 * @smile-generate 
	 * @param value the field argument text which this field displays.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Specifies whether the {@code Caps} format switch is applied to {@code LASTSAVEDBY} field.
	 * 
	 * @smile-generate 
	 * @return {@code true} if the {@code Caps} format switch is applied or {@code false} otherwise. 
	 */
	public boolean isCaps() {
		return caps;
	}

	/**
	 * Specifies whether the {@code Caps} format switch is applied to {@code LASTSAVEDBY} field.
	 * 
	 * @smile-generate 
	 * @param value {@code true} if the {@code Caps} format switch is applied or {@code false} otherwise. 
	 */
	public void setCaps(boolean value) {
		this.caps = value;
	}

	/**
	 * Specifies whether the first character of {@code LASTSAVEDBY} field must be displayed in upper case.
	 * 
	 * @smile-generate 
	 * @return {@code true} if the first character of {@code LASTSAVEDBY} field must be displayed in upper case 
	 * or {@code false} if the first character of {@code LASTSAVEDBY} field does not have to be displayed in upper case. 
	 */
	public boolean isFirstCap() {
		return firstCap;
	}

	/**
	 * Specifies whether the first character of {@code LASTSAVEDBY} field must be displayed in upper case.
	 * 
	 * @smile-generate 
	 * @param value {@code true} if the first character of {@code LASTSAVEDBY} field must be displayed in upper case 
	 * or {@code false} if the first character of {@code LASTSAVEDBY} field does not have to be displayed in upper case. 
	 */
	public void setFirstCap(boolean value) {
		this.firstCap = value;
	}

	/**
	 * Specifies whether {@code LASTSAVEDBY} field must be displayed in lower case.
	 * 
	 * @smile-generate 
	 * @return {@code true} if {@code LASTSAVEDBY} field must be displayed in lower case 
	 * or {@code false} if {@code LASTSAVEDBY} field does not have to be displayed in lower case. 
	 */
	public boolean isLower() {
		return lower;
	}

	/**
	 * Specifies whether {@code LASTSAVEDBY} field must be displayed in lower case.
	 * 
	 * @smile-generate 
	 * @param value {@code true} if {@code LASTSAVEDBY} field must be displayed in lower case 
	 * or {@code false} if {@code LASTSAVEDBY} field does not have to be displayed in lower case. 
	 */
	public void setLower(boolean value) {
		this.lower = value;
	}

	/**
	 * Specifies whether {@code LASTSAVEDBY} field must be displayed in upper case.
	 * 
	 * @smile-generate 
	 * @return {@code true} if {@code LASTSAVEDBY} field must be displayed in upper case 
	 * or {@code false} if {@code LASTSAVEDBY} field does not have to be displayed in upper case. 
	 */
	public boolean isUpper() {
		return upper;
	}

	/**
	 * Specifies whether {@code LASTSAVEDBY} field must be displayed in upper case.
	 * 
	 * @smile-generate 
	 * @param value {@code true} if {@code LASTSAVEDBY} field must be displayed in upper case 
	 * or {@code false} if {@code LASTSAVEDBY} field does not have to be displayed in upper case. 
	 */
	public void setUpper(boolean value) {
		this.upper = value;
	}
}
