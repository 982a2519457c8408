package com.syterel.office.charts;

/**
 * Four constants, where DEFAULT holds ordinal zero and NONE holds ordinal three.
 */
public enum PrintedPageOrientation {

    DEFAULT,
    LANDSCAPE,
    PORTRAIT,
    NONE
}
