/*
 * Lists two hue directions, counterclockwise and clockwise, followed by NONE last.
 */
package com.syterel.office.diagrams;

public enum HueDirection {

    COUNTERCLOCKWISE,
    CLOCKWISE,
    NONE
}
