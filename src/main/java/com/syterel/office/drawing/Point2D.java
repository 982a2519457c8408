package com.syterel.office.drawing;

import com.syterel.office.Unit;

/**
 * Base of a point given by x and y coordinates; a null coordinate is unset.
 */
public abstract class Point2D
{
    protected Unit x;
    protected Unit y;

    public abstract Point2D clone();
}
