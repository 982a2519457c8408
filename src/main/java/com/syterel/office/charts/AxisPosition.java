/*
 * The side of the plot area an axis sits on, or NONE.
 */
package com.syterel.office.charts;

public enum AxisPosition {

    BOTTOM,
    LEFT,
    RIGHT,
    TOP,
    NONE
}
