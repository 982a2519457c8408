/*
 * Display units for value-axis labels, from hundreds to trillions, or NONE.
 */
package com.syterel.office.charts;

public enum BuiltInUnit {

    BILLIONS,
    HUNDRED_MILLIONS,
    HUNDREDS,
    HUNDRED_THOUSANDS,
    MILLIONS,
    TEN_MILLIONS,
    TEN_THOUSANDS,
    THOUSANDS,
    TRILLIONS,
    NONE
}
