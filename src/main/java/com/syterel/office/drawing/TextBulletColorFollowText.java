package com.syterel.office.drawing;

public class TextBulletColorFollowText extends TextBulletColor
{
    public TextBulletColorFollowText()
    {

    }

    /**
     * Holds no state, so a fresh instance is a full copy.
     */
    public TextBulletColorFollowText clone()
    {
        TextBulletColorFollowText copy = new TextBulletColorFollowText();

        return copy;
    }

    public String toString()
    {
        String xml = "<a:buClrTx/>";

        return xml;
    }
}
