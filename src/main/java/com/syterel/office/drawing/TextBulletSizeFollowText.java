package com.syterel.office.drawing;

/**
 * Bullet size follows the text size. The class has no state, so its copy and output never vary.
 */
public class TextBulletSizeFollowText extends TextBulletSize
{
	public TextBulletSizeFollowText()
	{

	}	
	
	public TextBulletSizeFollowText clone()
	{
		TextBulletSizeFollowText clone = new TextBulletSizeFollowText();

		return clone;
	}

	public String toString()
	{
		String stringValue = "<a:buSzTx/>";

		return stringValue;
	}
}
