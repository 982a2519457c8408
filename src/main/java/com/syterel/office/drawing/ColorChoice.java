package com.syterel.office.drawing;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the colour models (scrgbClr, srgbClr, hslClr, sysClr, schemeClr, prstClr). Each keeps its
 * transforms in document order.
 */
public abstract class ColorChoice
{
    protected List<ColorTransform> colorTransforms = new ArrayList<ColorTransform>();

    public abstract ColorChoice clone();

    public List<ColorTransform> getColorTransforms()
    {
        return colorTransforms;
    }
}
