/*
 * Enumerates the horizontal overflow modes CLIP and OVERFLOW, plus NONE.
 */
package com.syterel.office.drawing;

public enum TextHorizontalOverflowType {

    CLIP,
    OVERFLOW,
    NONE
}
