/*
 * Enumerates nine rectangle anchor positions, CENTER among them, plus a NONE value.
 */
package com.syterel.office.drawing;

public enum RectangleAlignment {

    BOTTOM,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    CENTER,
    LEFT,
    RIGHT,
    TOP,
    TOP_LEFT,
    TOP_RIGHT,
    NONE
}
