package com.syterel.office.drawing;

/**
 * Base of the rectangles given as l, t, r, b offsets relative to a box (fillRect, srcRect,
 * fillToRect, tileRect). Integer.MIN_VALUE marks an offset as unset.
 */
public abstract class RelativeRectangle
{
    protected int bottomOffset = Integer.MIN_VALUE;
    protected int leftOffset = Integer.MIN_VALUE;
    protected int rightOffset = Integer.MIN_VALUE;
    protected int topOffset = Integer.MIN_VALUE;

    public abstract RelativeRectangle clone();
}
