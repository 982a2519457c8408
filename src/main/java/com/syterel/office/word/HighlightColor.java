/*
 * Text highlight colours: eight base colours, six dark colours, dark and light gray, and NONE.
 */
package com.syterel.office.word;

public enum HighlightColor {

    BLACK,
    BLUE,
    CYAN,
    GREEN,
    MAGENTA,
    RED,
    YELLOW,
    WHITE,
    DARK_BLUE,
    DARK_CYAN,
    DARK_GREEN,
    DARK_MAGENTA,
    DARK_RED,
    DARK_YELLOW,
    DARK_GRAY,
    LIGHT_GRAY,
    NONE
}
