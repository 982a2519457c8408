package com.syterel.office.charts;

/**
 * Three constants, AREA, WIDTH and NONE, with NONE at ordinal two.
 */
public enum SizeRepresents {

    AREA,
    WIDTH,
    NONE
}
