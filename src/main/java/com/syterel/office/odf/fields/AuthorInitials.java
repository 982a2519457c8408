package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;

import java.util.ArrayList;

/**
 * A text:author-initials field. The author's initials, as stored at the time of writing. Number,
 * date and name attributes are kept as their raw strings.
 */
public class AuthorInitials extends Field
{
	private String val;
	private boolean isFixed;

	public AuthorInitials()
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
	public AuthorInitials clone()
	{
		AuthorInitials clone = new AuthorInitials();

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

		String result = "<text:author-initials" + attributes + ">";

		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		result += "</text:author-initials>";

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
