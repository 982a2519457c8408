/*
 * Four constants, GAP, SPAN, ZERO and NONE, in a fixed ordinal order.
 */
package com.syterel.office.charts;

public enum DisplayBlanksAs {

    GAP,
    SPAN,
    ZERO,
    NONE
}
