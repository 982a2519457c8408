package com.syterel.office.word.tables;

public enum VerticalAlignmentLocation {

    INLINE,
    TOP,
    CENTER,
    BOTTOM,
    INSIDE,
    OUTSIDE,
    NONE
}
