/*
 * Whether bars run horizontally (BAR) or vertically (COLUMN), or NONE.
 */
package com.syterel.office.charts;

public enum BarDirection {

    BAR,
    COLUMN,
    NONE
}
