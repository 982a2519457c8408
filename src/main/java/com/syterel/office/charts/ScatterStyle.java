package com.syterel.office.charts;

/**
 * Six constants from MARKER to SMOOTH_MARKER, with NONE at ordinal five.
 */
public enum ScatterStyle {

    MARKER,
    LINE,
    LINE_MARKER,
    SMOOTH,
    SMOOTH_MARKER,
    NONE
}
