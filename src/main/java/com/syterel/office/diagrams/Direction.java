/*
 * Lists two directions, NORMAL and REVERSED, followed by NONE as last.
 */
package com.syterel.office.diagrams;

public enum Direction {

    NORMAL,
    REVERSED,
    NONE
}
