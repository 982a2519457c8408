package com.syterel.office.charts;

/**
 * Four constants, MARKER, FILLED, STANDARD and NONE, in that ordinal order.
 */
public enum RadarStyle {

    MARKER,
    FILLED,
    STANDARD,
    NONE
}
