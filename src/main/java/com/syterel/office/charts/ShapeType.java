package com.syterel.office.charts;

/**
 * Seven constants, BOX through PYRAMID_TO_MAX alphabetically, then NONE at ordinal six.
 */
public enum ShapeType {

    BOX,
    CONE,
    CONE_TO_MAX,
    CYLINDER,
    PYRAMID,
    PYRAMID_TO_MAX,
    NONE
}
