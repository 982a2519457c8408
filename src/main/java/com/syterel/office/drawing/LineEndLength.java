/*
 * Enumerates the line end lengths LARGE, MEDIUM and SMALL, plus NONE.
 */
package com.syterel.office.drawing;

public enum LineEndLength {

    LARGE,
    MEDIUM,
    SMALL,
    NONE
}
