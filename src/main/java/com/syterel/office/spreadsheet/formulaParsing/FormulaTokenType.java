/*
 * WHITESPACE never reaches the parser's final token list, because its second pass drops or
 * converts it.
 */
package com.syterel.office.spreadsheet.formulaParsing;

public enum FormulaTokenType {
    OPERAND,
    FUNCTION,
    SUBEXPRESSION,
    ARGUMENT,
    OPERATOR_PREFIX,
    OPERATOR_INFIX,
    OPERATOR_POSTFIX,
    WHITESPACE,
    UNKNOWN
}
