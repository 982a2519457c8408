package com.syterel.office.word.fields;

/**
 *{@code NEXT} field specifies that document should begin merging with the next record and provides a means to match fields in the main merge document with text in the data source.
 *@smile-generate 
 */
public class Next extends Field {

	private final String fieldCode = "NEXT";

	/**
	 * Creates a new instance of Next.
	 */
	public Next() {

	}

	@Override
	public Next clone() {

		return new Next();
	}

	@Override
	public String toString() {

		// NEXT takes no arguments or switches here, so the field code is always just the keyword.
		return this.fieldCode;
	}
}
