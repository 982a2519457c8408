/*
 * Horizontal alignment choices; FloatingTablePositioning writes no tblpXSpec while NONE.
 */
package com.syterel.office.word.tables;

public enum HorizontalAlignmentLocation {

    LEFT,
    CENTER,
    RIGHT,
    INSIDE,
    OUTSIDE,
    NONE
}
