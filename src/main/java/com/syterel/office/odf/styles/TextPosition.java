/*
 * Holds a vertical text position plus an optional percentage font height, parsed from and written
 * back as a space-separated string such as "super 58%".
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;

public class TextPosition
{
	private String verticalPosition;
	/**
	 * -1 means no font height was given, and toString then leaves out the percentage part.
	 */
	private int fontHeight = -1;
		
	public TextPosition()
	{
		
	}
	
	public TextPosition(String position)
	{
		if(position != null)
		{
			int spaceIndex = position.indexOf(" ");

			// For "super 58.5%" this gives "super" and 58, since the float is truncated. A string
			// with no space, or one starting with a space, becomes verticalPosition whole and
			// keeps height -1. A tail that is not a number makes Float.parseFloat throw
			// NumberFormatException.
			if (spaceIndex > 0)
			{
				verticalPosition = position.substring(0, spaceIndex);

				String fontHeightPart = position.substring(spaceIndex + 1);
				fontHeightPart = fontHeightPart.replace("%", "");

				fontHeight = (int)Float.parseFloat(fontHeightPart);
			}
			else
			{
				verticalPosition = position;
			}
		}
	}
	
	public TextPosition(String verticalPosition, int fontHeight)
	{
		this.verticalPosition = verticalPosition;
		this.fontHeight = fontHeight;
	}
	
	@Override
	public TextPosition clone()
	{
		TextPosition clone = new TextPosition();
		clone.fontHeight = this.fontHeight;
		clone.verticalPosition = this.verticalPosition;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String stringValue = "";
		
		if(verticalPosition != null)
		{
			stringValue += Util.encodeEscapeCharacters(verticalPosition);
		}
		
		if(fontHeight > -1)
		{
			stringValue += " " + fontHeight + "%";
		}
		
		return stringValue;
	}

	public String getVerticalPosition()
	{
		return verticalPosition;
	}

	public void setVerticalPosition(String verticalPosition)
	{
		this.verticalPosition = verticalPosition;
	}

	public int getFontHeight()
	{
		return fontHeight;
	}

	public void setFontHeight(int fontHeight)
	{
		this.fontHeight = fontHeight;
	}
}
