package com.syterel.office.word.fields;

/**
 *{@code PAGE} field provides the document author with a means of obtaining the current page number of the document.
 *@smile-generate 
 */
public class Page extends Field {

	private final String fieldCode = "PAGE";

	/**
	 * Creates a new instance of Page.
	 */
	public Page() {

	}

	@Override
	public Page clone() {

		return new Page();
	}

	@Override
	public String toString() {

		// With no options kept, the field code is always just the PAGE keyword.
		return this.fieldCode;
	}

}
