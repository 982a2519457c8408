package com.syterel.office.charts;

/**
 * Seven constants, EXPONENTIAL through POWER alphabetically, then NONE at ordinal six.
 */
public enum TrendlineType {

    EXPONENTIAL,
    LINEAR,
    LOGARITHMIC,
    MOVING_AVERAGE,
    POLYNOMIAL,
    POWER,
    NONE
}
