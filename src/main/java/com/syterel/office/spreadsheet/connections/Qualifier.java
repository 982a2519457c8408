/*
 * Three text qualifier constants, including NONE; the enum has nothing else.
 */
package com.syterel.office.spreadsheet.connections;

public enum Qualifier {
    DOUBLE_QUOTE,
    SINGLE_QUOTE,
    NONE
}
