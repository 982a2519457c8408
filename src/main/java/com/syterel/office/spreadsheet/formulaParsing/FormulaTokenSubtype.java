/*
 * START and STOP mark function and subexpression bounds; the other values classify operands and
 * operators.
 */
package com.syterel.office.spreadsheet.formulaParsing;

public enum FormulaTokenSubtype {
    NOTHING,
    START,
    STOP,
    TEXT,
    NUMBER,
    LOGICAL,
    ERROR,
    RANGE,
    MATH,
    CONCATENATION,
    INTERSECTION,
    UNION
}
