/*
 * Holds the display format of a number:seconds element, copies it, and writes it back as a
 * self-closing XML tag whose number:style attribute comes from that format.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.odf.EnumUtil;

public class Seconds
{
	private DisplayFormat format = DisplayFormat.NONE;

	/**
	 * The copy gets its own format field, so calling setDisplayFormat on the copy leaves this
	 * object's output unchanged.
	 */
	public Seconds clone()
	{
		Seconds clone = new Seconds();
		clone.format = format;
		
		return clone;
	}

	public String toString()
	{
		String attributes = "";

		// With NONE no number:style attribute is written, and the output is just
		// "<number:seconds/>".
		if(format != DisplayFormat.NONE)
		{
			attributes += " number:style=\"" + EnumUtil.parseDisplayFormat(format) + "\"";
		}

		return "<number:seconds" + attributes + "/>";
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
