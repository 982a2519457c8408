package com.syterel.office.charts;

/**
 * Four constants, CENTER, LEFT and RIGHT, then NONE at ordinal three.
 */
public enum LabelAlignment {

    CENTER,
    LEFT,
    RIGHT,
    NONE
}
