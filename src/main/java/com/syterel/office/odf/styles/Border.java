package com.syterel.office.odf.styles;

import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.Size;

/**
 * A border attribute value such as "0.06pt solid #000000": width, style and colour, each
 * optional and in any order. A value with no style keeps NOT_DEFINED.
 */
public class Border
{
	private Size width;
	private BorderStyle style = BorderStyle.NOT_DEFINED;
	private String color;

	public Border()
	{
	}

	public Border(String border)
	{
		if (border == null)
		{
			return;
		}

		for (String token : border.trim().split("\\s+"))
		{
			if (token.length() == 0)
			{
				continue;
			}

			if (Character.isDigit(token.charAt(0)) || token.charAt(0) == '.')
			{
				width = new Size(token);
			}
			else if (token.startsWith("#"))
			{
				color = token;
			}
			else if (token.equals("none") || EnumUtil.parseBorderStyle(token) != BorderStyle.NONE)
			{
				style = EnumUtil.parseBorderStyle(token);
			}
			else
			{
				// A colour given by name, e.g. "black".
				color = token;
			}
		}
	}

	public Border clone()
	{
		Border clone = new Border();

		clone.width = width != null ? width.clone() : null;
		clone.style = style;
		clone.color = color;

		return clone;
	}

	public String toString()
	{
		String value = "";

		if (width != null)
		{
			value += width.toString();
		}

		if (style != BorderStyle.NOT_DEFINED)
		{
			value += (value.length() > 0 ? " " : "") + EnumUtil.parseBorderStyle(style);
		}

		if (color != null)
		{
			value += (value.length() > 0 ? " " : "") + color;
		}

		return value;
	}

	public Size getWidth()
	{
		return width;
	}

	public BorderStyle getStyle()
	{
		return style;
	}

	public String getColor()
	{
		return color;
	}
}
