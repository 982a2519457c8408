/*
 * Enumerates the font alignment choices, AUTO among them, plus NONE.
 */
package com.syterel.office.drawing;

public enum TextFontAlignmentType {

    AUTO,
    BOTTOM,
    BASELINE,
    CENTER,
    TOP,
    NONE
}
