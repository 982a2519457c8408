/*
 * Three display choices: ALL, PLACEHOLDERS, and a NONE value.
 */
package com.syterel.office.spreadsheet;

public enum ObjectDisplayType {
    ALL,
    PLACEHOLDERS,
    NONE
}
