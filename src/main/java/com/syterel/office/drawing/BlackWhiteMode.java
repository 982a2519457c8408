/*
 * Lists eleven black-and-white modes plus NONE, which its reader returns for unmatched text.
 */
package com.syterel.office.drawing;

public enum BlackWhiteMode {

    AUTO,
    BLACK,
    BLACK_GRAY,
    BLACK_WHITE,
    COLOR,
    GRAY,
    GRAY_WHITE,
    HIDDEN,
    INVERSE_GRAY,
    LIGHT_GRAY,
    WHITE,
    NONE
}
