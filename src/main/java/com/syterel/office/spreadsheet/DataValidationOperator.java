/*
 * Comparison operators for a DataValidation; NONE, the default, leaves the operator attribute out.
 */
package com.syterel.office.spreadsheet;

public enum DataValidationOperator {

    BETWEEN,
    EQUAL,
    GREATER_THAN,
    GREATER_THAN_OR_EQUAL,
    LESS_THAN,
    LESS_THAN_OR_EQUAL,
    NOT_BETWEEN,
    NOT_EQUAL,
    NONE
}
