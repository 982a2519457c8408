package com.syterel.office.charts;

/**
 * Three constants, where MAXIMUM_TO_MINIMUM precedes MINIMUM_TO_MAXIMUM and NONE is last.
 */
public enum Orientation {

    MAXIMUM_TO_MINIMUM,
    MINIMUM_TO_MAXIMUM,
    NONE
}
