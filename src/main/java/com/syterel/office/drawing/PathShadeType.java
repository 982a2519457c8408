/*
 * Enumerates the path shade shapes CIRCLE, RECTANGLE and SHAPE, plus NONE.
 */
package com.syterel.office.drawing;

public enum PathShadeType {

    CIRCLE,
    RECTANGLE,
    SHAPE,
    NONE
}
