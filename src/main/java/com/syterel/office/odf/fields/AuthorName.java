package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;

import java.util.ArrayList;

/**
 * A text:author-name field. The author's name, as stored at the time of writing. Number, date and
 * name attributes are kept as their raw strings.
 */
public class AuthorName extends Field
{
	private String val;
	private boolean isFixed;

	public AuthorName()
	{

	}

	@Override
	public java.util.List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	/**
	 * The parent is not copied.
	 */
	@Override
	public AuthorName clone()
	{
		AuthorName clone = new AuthorName();

		clone.val = this.val;
		clone.isFixed = this.isFixed;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (isFixed)
		{
			attributes += " text:fixed=\"true\"";
		}

		String result = "<text:author-name" + attributes + ">";

		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		result += "</text:author-name>";

		return result;
	}

	public void setValue(String value)
	{
		this.val = value;
	}

	public void setFixed(boolean isFixed)
	{
		this.isFixed = isFixed;
	}
}
