/*
 * Leaf paragraph content holding a plain string, which it writes out through
 * Util.encodeEscapeCharacters with no surrounding element.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

public class Text implements IParagraphContent {

	private String value;

	private IContentElement parent;

	public Text()
	{

	}

	public Text(String text)
	{
		value = text;
	}

	/**
	 * Has no children, so it returns a new empty list on each call.
	 */
	public java.util.List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	public IContentElement getParent()
	{
		return parent;
	}

	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}

	@Override
	public Text clone()
	{
		// The copy carries the string but no parent.
		Text copy = new Text();
		copy.value = value;

		return copy;
	}

	@Override
	public String toString()
	{
		return Util.encodeEscapeCharacters(value);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String text) {
		this.value = text;
	}

	public IParagraphContent clone_2() {
		return clone();
	}

	public IContentElement clone_3() {
		return clone();
	}

}
