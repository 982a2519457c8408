package com.syterel.office.word.fields;

/**
 *{@code MERGEFIELD} field displays a field from the connected data source in mail merge documents.
 *@smile-generate 
 */
public class MergeField extends Field {

	private final String fieldCode = "MERGEFIELD";

	private String name;

	/**
	 * Creates a new instance of MergeField.
	 */
	public MergeField() {

	}

	/**
	 * Takes the name as the text after the first space, stopping at \* when present. Any switches
	 * after \* are not kept.
	 */
	MergeField(String codes) {

		if (codes != null && codes.length() > 0) {

			codes = codes.trim();

			int index = codes.indexOf("\\*");

			if (index >= 0) {

				int index2 = codes.indexOf(" ");

				if (index2 >= 0) {
					this.name = codes.substring(index2, index);
				}
			} else {

				int index2 = codes.indexOf(" ");

				if (index2 >= 0) {
					this.name = codes.substring(index2);
				}
			}

			if (name != null && name.length() > 0) {

				// Reverses the escaping from toString: quotes are trimmed, then double backslashes
				// are collapsed before backslash-quote pairs.
				this.name = name.trim();
				this.name = unquote(this.name);
				this.name = this.name.replace("\\\\", "\\");
				this.name = this.name.replace("\\\"", "\"");
			}
		}
	}

	@Override
	public MergeField clone() {

		MergeField copy = new MergeField();

		copy.name = this.name;

		return copy;
	}

	@Override
	public String toString() {

		String fieldCode = this.fieldCode;

		if (this.name != null) {

			// Escapes backslashes first and then quotes, and wraps the name in quotes only if it
			// contains a space. No switches are ever written.
			String name = this.name.replace("\\", "\\\\");
			name = name.replace("\"", "\\\"");

			if (name.indexOf(" ") >= 0) {
				name = "\"" + name + "\"";
			}

			fieldCode = fieldCode + " " + name;
		}

		return fieldCode;
	}

	/**
	 * Gets the name of field from the connected data source.
	 * 
	 * @smile-generate 
	 * @return  the name of field from the connected data source.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of field from the connected data source.
	 * 
	 * @smile-generate 
	 * @param value the name of field from the connected data source.
	 */
	public void setName(String value) {
		this.name = value;
	}
}
