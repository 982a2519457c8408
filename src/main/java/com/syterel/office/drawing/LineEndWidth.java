/*
 * Enumerates the line end widths LARGE, MEDIUM and SMALL, plus NONE.
 */
package com.syterel.office.drawing;

public enum LineEndWidth {

    LARGE,
    MEDIUM,
    SMALL,
    NONE
}
