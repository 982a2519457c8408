/*
 * Stateless bullet size that follows the text, written as an empty buSzTx element.
 */
package com.syterel.office.drawing;

public class TextBulletSizeFollowText extends TextBulletSize
{
	public TextBulletSizeFollowText()
	{

	}	
	
	public TextBulletSizeFollowText clone()
	{
		return new TextBulletSizeFollowText();
	}

	public String toString()
	{
		return "<a:buSzTx/>";
	}
}
