package com.syterel.office.odf.styles;

import com.syterel.office.Util;

/**
 * A number:embedded-text inside number:number: text placed at a digit position of the integer
 * part, counted from its right end.
 */
public class NumberEmbeddedText
{
	private int position;
	private String text;

	public NumberEmbeddedText()
	{
	}

	public NumberEmbeddedText(int position, String text)
	{
		this.position = position;
		this.text = text;
	}

	public NumberEmbeddedText clone()
	{
		return new NumberEmbeddedText(position, text);
	}

	public String toString()
	{
		return "<number:embedded-text number:position=\"" + position + "\">" + (text != null ? Util.encodeEscapeCharacters(text) : "") + "</number:embedded-text>";
	}

	public int getPosition()
	{
		return position;
	}

	public String getText()
	{
		return text;
	}
}
