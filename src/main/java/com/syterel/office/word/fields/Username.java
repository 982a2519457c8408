package com.syterel.office.word.fields;

/**
 *{@code USERNAME} field specifies the user name (in the application settings) field.
 *@smile-generate 
 */
public class Username extends Field {

	private final String fieldCode = "USERNAME";

	private String value;

	private boolean caps;

	private boolean firstCap;

	private boolean lower;

	private boolean upper;

	/**
	 * Creates a new instance of Username.
	 */
	public Username() {

	}

	/**
	 * Parses field code text such as USERNAME "a b" \* Upper. The text after the first space
	 * becomes the value, and the names after \* set the format switches.
	 */
	Username(String codes) {

		if (codes != null && codes.length() > 0) {

			codes = codes.trim();

			int index = codes.indexOf("\\*");

			if (index >= 0) {

				int index2 = codes.indexOf(" ");

				if (index2 >= 0) {
					// The value stops where the first \* begins, so switch text never becomes part
					// of it.
					this.value = codes.substring(index2, index);
				}

				// The pattern matches a literal backslash-asterisk. Each piece is trimmed and compared
				// exactly, and unknown names are ignored.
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

			// Reverses the escaping that toString adds. Double backslashes are collapsed before
			// backslash-quote pairs, so an escaped backslash is not read as the start of a quote
			// escape.
			if (this.value != null && value.length() > 0) {

				this.value = value.trim();
				this.value = unquote(this.value);
				this.value = this.value.replace("\\\\", "\\");
				this.value = this.value.replace("\\\"", "\"");
			}
		}
	}

	@Override
	public Username clone() {

		// All state fields are copied. fieldCode is a constant and needs no copy.
		Username copy = new Username();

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

			// Backslashes are doubled before quotes are escaped; otherwise the backslash added in
			// front of each quote would be doubled too. Example: say "hi" becomes "say \"hi\"",
			// wrapped in quotes because it contains a space.
			String name = this.value.replace("\\", "\\\\");
			name = name.replace("\"", "\\\"");

			if (name.indexOf(" ") >= 0) {
				name = "\"" + name + "\"";
			}

			fieldCode = fieldCode + " " + name;
		}

		// Only one switch is written, checked in the order Caps, FirstCap, Lower, Upper, even if
		// parsing set several.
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
}
