/*
 * Stateless bullet typeface that follows the text font, written as an empty buFontTx element.
 */
package com.syterel.office.drawing;

public class TextBulletTypefaceFollowText extends TextBulletTypeface
{
	public TextBulletTypefaceFollowText()
	{

	}	
			
	public TextBulletTypefaceFollowText clone()
	{
		return new TextBulletTypefaceFollowText();
	}

	public String toString()
	{
		return "<a:buFontTx/>";
	}
}
