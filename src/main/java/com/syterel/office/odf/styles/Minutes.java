/*
 * Holds only a display format for a number:minutes part; clone copies that single enum value, and
 * toString turns it into the number:style text through EnumUtil.parseDisplayFormat.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.odf.EnumUtil;

public class Minutes
{
	private DisplayFormat format = DisplayFormat.NONE;

	public Minutes clone()
	{
		Minutes clone = new Minutes();
		clone.format = format;
		
		return clone;
	}

	public String toString()
	{
		String attributes = "";

		// With NONE no number:style attribute is written, and the output is just
		// "<number:minutes/>".
		if(format != DisplayFormat.NONE)
		{
			attributes += " number:style=\"" + EnumUtil.parseDisplayFormat(format) + "\"";
		}

		return "<number:minutes" + attributes + "/>";
	}

	public DisplayFormat getDisplayFormat()
	{
		return format;
	}

	public void setDisplayFormat(DisplayFormat format)
	{
		this.format = format;
	}
}
