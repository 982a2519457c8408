package com.syterel.office.charts;

/**
 * Three constants, EDGE, FACTOR and NONE, ordered by declaration.
 */
public enum LayoutMode {

    EDGE,
    FACTOR,
    NONE
}
