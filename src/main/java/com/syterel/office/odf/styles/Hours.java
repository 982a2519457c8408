/*
 * Holds the display format of a number:hours element and writes it as a self-closing tag.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.odf.EnumUtil;

public class Hours
{
	private DisplayFormat format = DisplayFormat.NONE;

	public Hours clone()
	{
		Hours clone = new Hours();
		clone.format = format;
		
		return clone;
	}

	public String toString()
	{
		String attributes = "";

		// With NONE no number:style attribute is written, and the output is just
		// "<number:hours/>".
		if(format != DisplayFormat.NONE)
		{
			// The attribute text comes from EnumUtil.parseDisplayFormat applied to the enum value.
			attributes += " number:style=\"" + EnumUtil.parseDisplayFormat(format) + "\"";
		}

		return "<number:hours" + attributes + "/>";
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
