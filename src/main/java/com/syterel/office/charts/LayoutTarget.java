package com.syterel.office.charts;

/**
 * Three constants, INNER, OUTER and NONE, with NONE at ordinal two.
 */
public enum LayoutTarget {

    INNER,
    OUTER,
    NONE
}
