/*
 * Holds a complex field's instruction text as a string set once in the constructor and read back
 * through getValue.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Field code text of a complex field (w:instrText).
 */
public class FieldCode implements IRunContent {

	private String value;

	public FieldCode(String value) {
		this.value = value;
	}

	public List<IContentElement> getContentElements() {
		// Always a new empty list: field code text has no child content elements.
		return new ArrayList<IContentElement>();
	}

	public FieldCode clone() {
		return new FieldCode(value);
	}

	public String getValue() {
		return value;
	}
}
