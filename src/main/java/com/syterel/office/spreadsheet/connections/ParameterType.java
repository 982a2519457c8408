/*
 * Parameter uses NONE when no parameterType attribute is read.
 */
package com.syterel.office.spreadsheet.connections;

public enum ParameterType {
    CELL,
    PROMPT,
    VALUE,
    NONE
}
