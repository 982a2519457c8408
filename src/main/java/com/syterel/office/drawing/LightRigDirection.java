/*
 * Enumerates eight light rig compass directions, plus a NONE value.
 */
package com.syterel.office.drawing;

public enum LightRigDirection {

    BOTTOM,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    LEFT,
    RIGHT,
    TOP,
    TOP_LEFT,
    TOP_RIGHT,
    NONE
}
