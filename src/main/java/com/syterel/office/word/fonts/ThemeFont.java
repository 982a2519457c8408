/*
 * Theme font choices for a run; RunFonts uses NONE for unset.
 */
package com.syterel.office.word.fonts;

public enum ThemeFont {

    MAJOR_ASCII,
    MAJOR_HIGH_ANSI,
    MAJOR_EAST_ASIA,
    MAJOR_COMPLEX_SCRIPT,
    MINOR_EAST_ASIA,
    NONE
}
