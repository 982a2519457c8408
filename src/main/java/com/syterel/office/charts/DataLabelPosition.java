/*
 * Ten constants, with CENTER first and NONE last at ordinal nine.
 */
package com.syterel.office.charts;

public enum DataLabelPosition {

    CENTER,
    BOTTOM,
    BEST_FIT,
    INSIDE_BASE,
    INSIDE_END,
    LEFT,
    OUTSIDE_END,
    RIGHT,
    TOP,
    NONE
}
