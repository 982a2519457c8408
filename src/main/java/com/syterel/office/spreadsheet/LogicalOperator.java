/*
 * Enumerates the two logical operators, AND and OR, with no extra data.
 */
package com.syterel.office.spreadsheet;

public enum LogicalOperator {
    AND,
    OR
}
