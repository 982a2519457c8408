/*
 * Parses a space-separated border width of up to three sizes and writes the sizes that are set
 * back, joined by single spaces.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.odf.Size;

/**
 * A border-line-width value of a double border: the inner line, the space between and the outer
 * line, e.g. "0.002cm 0.035cm 0.002cm".
 */
public class BorderLineWidth
{
	private Size innerLineWidth;
	private Size spacing;
	private Size outerLineWidth;

	public BorderLineWidth()
	{
	}

	public BorderLineWidth(String borderLineWidth)
	{
		if (borderLineWidth == null)
		{
			return;
		}

		// A blank string splits into one empty part, which the length check below skips, leaving
		// every size null; parts beyond the third are ignored.
		String[] parts = borderLineWidth.trim().split("\\s+");

		if (parts.length > 0 && parts[0].length() > 0)
		{
			innerLineWidth = new Size(parts[0]);
		}

		if (parts.length > 1)
		{
			spacing = new Size(parts[1]);
		}

		if (parts.length > 2)
		{
			outerLineWidth = new Size(parts[2]);
		}
	}

	public BorderLineWidth clone()
	{
		BorderLineWidth clone = new BorderLineWidth();

		clone.innerLineWidth = innerLineWidth != null ? innerLineWidth.clone() : null;
		clone.spacing = spacing != null ? spacing.clone() : null;
		clone.outerLineWidth = outerLineWidth != null ? outerLineWidth.clone() : null;

		return clone;
	}

	/**
	 * Missing later parts are left off, so a value with only an inner width gives a single size.
	 */
	public String toString()
	{
		String value = innerLineWidth != null ? innerLineWidth.toString() : "";

		if (spacing != null)
		{
			value += " " + spacing.toString();
		}

		if (outerLineWidth != null)
		{
			value += " " + outerLineWidth.toString();
		}

		return value;
	}
}
