package com.syterel.office.charts;

/**
 * Six constants, where CUSTOM precedes AUTO, so the order is not alphabetical, and NONE is last.
 */
public enum SplitType {

    CUSTOM,
    AUTO,
    PERCENT,
    POSITION,
    VALUE,
    NONE
}
