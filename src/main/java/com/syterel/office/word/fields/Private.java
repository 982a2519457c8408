package com.syterel.office.word.fields;

/**
 *{@code PRIVATE} field is reserved for application use. 
 *@smile-generate 
 */
public class Private extends Field {

	private final String fieldCode = "PRIVATE";

	/**
	 * Creates a new instance of Private.
	 */
	public Private() {

	}

	@Override
	public Private clone() {

		return new Private();
	}

	@Override
	public String toString() {

		// Holds no options, so the field code is always the bare PRIVATE keyword.
		return this.fieldCode;
	}
}
