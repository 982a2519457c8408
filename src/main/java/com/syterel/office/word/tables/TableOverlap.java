/*
 * NONE means unset, and TableProperties then writes no tblOverlap.
 */
package com.syterel.office.word.tables;

public enum TableOverlap {

    NEVER,
    OVERLAP,
    NONE
}
