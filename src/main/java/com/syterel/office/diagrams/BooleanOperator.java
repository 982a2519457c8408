/*
 * Lists three comparison operators, followed by NONE as the last constant.
 */
package com.syterel.office.diagrams;

public enum BooleanOperator {

    EQUAL,
    GREATER_THAN_OR_EQUAL_TO,
    LESS_THAN_OR_EQUAL_TO,
    NONE
}
