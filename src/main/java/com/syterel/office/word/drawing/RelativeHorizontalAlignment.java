/*
 * Enumerates horizontal alignment choices, including INSIDE and OUTSIDE, with NONE as a value.
 */
package com.syterel.office.word.drawing;

public enum RelativeHorizontalAlignment {

    LEFT,
    RIGHT,
    CENTER,
    INSIDE,
    OUTSIDE,
    NONE
}
