package com.syterel.office.charts;

/**
 * Eleven constants, CIRCLE through X in alphabetical order, then NONE at ordinal ten.
 */
public enum MarkerStyle {

    CIRCLE,
    DASH,
    DIAMOND,
    DOT,
    PICTURE,
    PLUS,
    SQUARE,
    STAR,
    TRIANGLE,
    X,
    NONE
}
