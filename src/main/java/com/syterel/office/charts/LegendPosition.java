package com.syterel.office.charts;

/**
 * Six constants, BOTTOM through TOP_RIGHT, followed by NONE at ordinal five.
 */
public enum LegendPosition {

    BOTTOM,
    LEFT,
    RIGHT,
    TOP,
    TOP_RIGHT,
    NONE
}
