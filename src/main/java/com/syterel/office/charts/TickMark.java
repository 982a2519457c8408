package com.syterel.office.charts;

/**
 * Four constants, CROSS, INSIDE and OUTSIDE, then NONE at ordinal three.
 */
public enum TickMark {

    CROSS,
    INSIDE,
    OUTSIDE,
    NONE
}
