/*
 * Border line styles; WordEnumUtil converts them for w:val, and TopBorder writes the result into
 * its element.
 */
package com.syterel.office.word;

public enum StandardBorderStyle {

    NIL,
    SINGLE_LINE,
    THICK_LINE,
    DOUBLE_LINE,
    DOTTED,
    DASHED,
    DOT_DASH_LINE,
    DOT_DOT_DASH_LINE,
    TRIPLE_LINE,
    WAVE,
    DOUBLE_WAVE,
    DASHED_LINE_SMALL_GAP,
    DASHED_LINE,
    THREE_D_EMBOSS,
    THREE_D_ENGRAVE,
    OUTSET,
    INSET,
    DOTTED_LINE,
    NONE
}
