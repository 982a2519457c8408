/*
 * Kinds of cached values; DdeValues writes no t attribute for NONE.
 */
package com.syterel.office.spreadsheet.externalLinks;

public enum DdeValueType {
    NIL,
    BOOLEAN,
    REAL_NUMBER,
    ERROR,
    STRING,
    NONE
}
