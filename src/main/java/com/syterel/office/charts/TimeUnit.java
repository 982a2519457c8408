package com.syterel.office.charts;

/**
 * Four constants, DAYS, MONTHS, YEARS and NONE, ordered by declaration.
 */
public enum TimeUnit {

    DAYS,
    MONTHS,
    YEARS,
    NONE
}
