/*
 * Lists fourteen border styles as enum constants.
 */
package com.syterel.office.spreadsheet.styles;

public enum BorderStyle {
    /**
     * Declaration order sets each ordinal, starting at zero here, so inserting constants shifts
     * later ones.
     */
    NONE,
    THIN,
    MEDIUM,
    DASHED,
    DOTTED,
    THICK,
    DOUBLE,
    HAIR,
    MEDIUM_DASHED,
    DASH_DOT,
    MEDIUM_DASH_DOT,
    DASH_DOT_DOT,
    MEDIUM_DASH_DOT_DOT,
    SLANT_DASH_DOT;
}
