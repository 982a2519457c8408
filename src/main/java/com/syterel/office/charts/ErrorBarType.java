/*
 * Four constants, where BOTH comes first and NONE is last at ordinal three.
 */
package com.syterel.office.charts;

public enum ErrorBarType {

    BOTH,
    MINUS,
    PLUS,
    NONE
}
