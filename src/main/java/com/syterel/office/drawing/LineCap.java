/*
 * Enumerates the line cap styles FLAT, ROUND and SQUARE, plus NONE.
 */
package com.syterel.office.drawing;

public enum LineCap {

    FLAT,
    ROUND,
    SQUARE,
    NONE
}
