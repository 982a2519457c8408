/*
 * Wraps one string that is fixed at construction; clone builds a new Text around the same string.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Literal run text (w:t).
 */
public class Text implements IRunContent {

	private String value;

	public Text(String value) {
		this.value = value;
	}

	/**
	 * Returns a fresh empty list on each call, because text has no child elements.
	 */
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>();
	}

	public Text clone() {
		return new Text(value);
	}

	public String getValue() {
		return value;
	}
}
