package com.syterel.office.word.fields;

/**
 *{@code REVNUM} field inserts the value of the current revision number property of the document.
 *@smile-generate 
 */
public class RevisionNumber extends Field {

	private final String fieldCode = "REVNUM";

	/**
	 * Creates a new instance of RevisionNumber.
	 */
	public RevisionNumber() {

	}

	@Override
	public RevisionNumber clone() {

		return new RevisionNumber();
	}

	@Override
	public String toString() {

		// No state is kept, so the field code is always the bare REVNUM keyword.
		return this.fieldCode;
	}
}
