/*
 * Holds the attributes of one style:tab-stop element and writes them out as a self-closing tag.
 * Values are set only through the setters; clone copies every field into a new instance, and
 * toString builds the markup from whatever is set. String values pass through
 * Util.encodeEscapeCharacters before output, and enum values are turned into attribute text by
 * EnumUtil. A null string or a NONE enum value leaves its attribute out.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;

/**
 * A style:tab-stop element of a paragraph's tab stops.
 */
public class TabStop
{
	private String position;
	/**
	 * NONE keeps style:type out of the output, and NONE does the same for the two leader enums
	 * below.
	 */
	private TabStopType type = TabStopType.NONE;
	/**
	 * Written out as the style:char attribute.
	 */
	private String delimiter;
	private LineType leaderLineType = LineType.NONE;
	private LineStyle leaderLineStyle = LineStyle.NONE;
	private String leaderLineWidth;
	private String leaderLineColor;
	private String leaderText;
	private String leaderTextStyle;

	/**
	 * Every field is a String or an enum, so copying the references gives a copy whose setters do
	 * not affect the original.
	 */
	public TabStop clone()
	{
		TabStop clone = new TabStop();

		clone.position = position;
		clone.type = type;
		clone.delimiter = delimiter;
		clone.leaderLineType = leaderLineType;
		clone.leaderLineStyle = leaderLineStyle;
		clone.leaderLineWidth = leaderLineWidth;
		clone.leaderLineColor = leaderLineColor;
		clone.leaderText = leaderText;
		clone.leaderTextStyle = leaderTextStyle;

		return clone;
	}

	public String toString()
	{
		// Attributes are appended in this fixed order, whatever order the setters were called in.
		String attributes = "";

		if (position != null)
		{
			attributes += " style:position=\"" + Util.encodeEscapeCharacters(position) + "\"";
		}

		if (type != TabStopType.NONE)
		{
			attributes += " style:type=\"" + EnumUtil.parseTabStopType(type) + "\"";
		}

		if (delimiter != null)
		{
			attributes += " style:char=\"" + Util.encodeEscapeCharacters(delimiter) + "\"";
		}

		if (leaderLineType != LineType.NONE)
		{
			attributes += " style:leader-type=\"" + EnumUtil.parseLineType(leaderLineType) + "\"";
		}

		if (leaderLineStyle != LineStyle.NONE)
		{
			attributes += " style:leader-style=\"" + EnumUtil.parseLineStyle(leaderLineStyle) + "\"";
		}

		if (leaderLineWidth != null)
		{
			attributes += " style:leader-width=\"" + Util.encodeEscapeCharacters(leaderLineWidth) + "\"";
		}

		if (leaderLineColor != null)
		{
			attributes += " style:leader-color=\"" + Util.encodeEscapeCharacters(leaderLineColor) + "\"";
		}

		if (leaderText != null)
		{
			attributes += " style:leader-text=\"" + Util.encodeEscapeCharacters(leaderText) + "\"";
		}

		if (leaderTextStyle != null)
		{
			attributes += " style:leader-text-style=\"" + Util.encodeEscapeCharacters(leaderTextStyle) + "\"";
		}

		// With only position set, for example to 2cm, the result is a tag that carries just
		// style:position.
		return "<style:tab-stop" + attributes + "/>";
	}

	/**
	 * Passing null removes the attribute from the next toString output.
	 */
	public void setPosition(String position)
	{
		this.position = position;
	}

	public void setType(TabStopType type)
	{
		this.type = type;
	}

	public void setDelimiter(String delimiter)
	{
		this.delimiter = delimiter;
	}

	public void setLeaderLineType(LineType leaderLineType)
	{
		this.leaderLineType = leaderLineType;
	}

	public void setLeaderLineStyle(LineStyle leaderLineStyle)
	{
		this.leaderLineStyle = leaderLineStyle;
	}

	public void setLeaderLineWidth(String leaderLineWidth)
	{
		this.leaderLineWidth = leaderLineWidth;
	}

	public void setLeaderLineColor(String leaderLineColor)
	{
		this.leaderLineColor = leaderLineColor;
	}

	public void setLeaderText(String leaderText)
	{
		this.leaderText = leaderText;
	}

	public void setLeaderTextStyle(String leaderTextStyle)
	{
		this.leaderTextStyle = leaderTextStyle;
	}
}
