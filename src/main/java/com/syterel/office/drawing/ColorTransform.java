package com.syterel.office.drawing;

/**
 * Base of the colour transforms (alpha, tint, shade and the rest) that a colour choice applies in
 * document order.
 */
public abstract class ColorTransform
{
    public abstract ColorTransform clone();
}
