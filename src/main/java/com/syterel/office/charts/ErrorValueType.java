/*
 * Six constants from CUSTOM to NONE, and NONE holds ordinal five.
 */
package com.syterel.office.charts;

public enum ErrorValueType {

    CUSTOM,
    FIXED,
    PERCENTAGE,
    STANDARD_DEVIATION,
    STANDARD_ERROR,
    NONE
}
