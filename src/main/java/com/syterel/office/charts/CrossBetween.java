/*
 * Three fixed constants, and their declaration order sets the ordinals, so NONE has ordinal two.
 */
package com.syterel.office.charts;

public enum CrossBetween {

    BETWEEN,
    MIDPOINT_OF_CATEGOTY,
    NONE
}
