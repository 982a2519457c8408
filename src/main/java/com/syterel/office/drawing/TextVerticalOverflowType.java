/*
 * Enumerates the vertical overflow modes CLIP, ELLIPSIS and OVERFLOW, plus NONE.
 */
package com.syterel.office.drawing;

public enum TextVerticalOverflowType {

    CLIP,
    ELLIPSIS,
    OVERFLOW,
    NONE
}
