/*
 * Abstract base for diagram colour lists, holding an ordered list of colour choices plus a hue
 * direction and an application method that both default to NONE; subclasses supply clone.
 */
package com.syterel.office.diagrams;

import com.syterel.office.drawing.ColorChoice;

import java.util.ArrayList;
import java.util.List;

public abstract class ColorList 
{
    /**
     * Package-visible so subclasses in this package can fill and copy it directly; getColorChoices
     * returns this same list.
     */
    List<ColorChoice> colorChoices = new ArrayList<ColorChoice>();
    HueDirection hueDirection = HueDirection.NONE;
    ColorApplicationMethod method = ColorApplicationMethod.NONE;

	public ColorList()
	{
	}

	public abstract ColorList clone();
   
    public List<ColorChoice> getColorChoices()
    {
        return this.colorChoices;
    }

    public HueDirection getHueDirection()
    {
        return this.hueDirection;
    }

    public void setHueDirection(HueDirection hueDirection)
    {
        this.hueDirection = hueDirection;
    }

    public ColorApplicationMethod getMethod()
    {
        return this.method;
    }

    public void setMethod(ColorApplicationMethod value)
    {
        this.method = value;
    }
}
