/*
 * Enumerates the areas a horizontal drawing position can be measured from, plus NONE.
 */
package com.syterel.office.word.drawing;

public enum HorizontalRelativePositioning {

    MARGIN,
    PAGE,
    COLUMN,
    CHARACTER,
    LEFT_MARGIN,
    RIGHT_MARGIN,
    INSIDE_MARGIN,
    OUTSIDE_MARGIN,
    NONE
}
