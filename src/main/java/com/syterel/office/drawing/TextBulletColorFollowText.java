/*
 * Bullet color that follows the text; it has no state, clone returns a new instance, and toString
 * writes `<a:buClrTx/>`.
 */
package com.syterel.office.drawing;

public class TextBulletColorFollowText extends TextBulletColor
{
    public TextBulletColorFollowText()
    {

    }

    public TextBulletColorFollowText clone()
    {
        return new TextBulletColorFollowText();
    }

    public String toString()
    {
        return "<a:buClrTx/>";
    }
}
