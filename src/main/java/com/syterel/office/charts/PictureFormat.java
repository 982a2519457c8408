package com.syterel.office.charts;

/**
 * Four constants, STACK, STACK_SCALE and STRETCH, then NONE at ordinal three.
 */
public enum PictureFormat {

    STACK,
    STACK_SCALE,
    STRETCH,
    NONE
}
