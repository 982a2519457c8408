package com.syterel.office;

/**
 * One problem found by a document's validate(): what is wrong, and where.
 */
public class ValidationError {

	private final String description;
	private final String location;

	public ValidationError(String description, String location) {
		this.description = description;
		this.location = location;
	}

	@Override
	public String toString() {
		return location + ": " + description;
	}
}
