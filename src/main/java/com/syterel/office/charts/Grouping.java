/*
 * Four constants, with PERCENT_STACKED first and NONE last at ordinal three.
 */
package com.syterel.office.charts;

public enum Grouping {

    PERCENT_STACKED,
    STACKED,
    STANDARD,
    NONE
}
