/*
 * Lists eight function kinds, followed by NONE as the last constant.
 */
package com.syterel.office.diagrams;

public enum FunctionType {

    COUNT,
    DEPTH,
    MAX_DEPTH,
    POSITION,
    POSITION_EVEN,
    POSITION_ODD,
    REVERSE_POSITION,
    VARIABLE,
    NONE
}
