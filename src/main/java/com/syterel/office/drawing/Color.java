package com.syterel.office.drawing;

/**
 * Base of the elements that wrap one colour choice, such as the theme slots and fill colours.
 */
public abstract class Color
{
    protected ColorChoice colorChoice;

    public abstract Color clone();

    public ColorChoice getColorChoice()
    {
        return colorChoice;
    }

    public void setColorChoice(ColorChoice colorChoice)
    {
        this.colorChoice = colorChoice;
    }
}
