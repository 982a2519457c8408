package com.syterel.office.word.fields;

/**
 *{@code NUMPAGES} field inserts the number of total pages in the document.
 *@smile-generate 
 */
public class NumberOfPages extends Field {

	private final String fieldCode = "NUMPAGES";

	/**
	 * Creates a new instance of NumberOfPages.
	 */
	public NumberOfPages() {

	}

	@Override
	public NumberOfPages clone() {

		return new NumberOfPages();
	}

	@Override
	public String toString() {

		// No state is kept, so the field code is always the bare NUMPAGES keyword.
		return this.fieldCode;
	}
}
