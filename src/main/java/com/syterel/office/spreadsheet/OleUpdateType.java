/*
 * Three update choices: ALWAYS, ON_CALL, and a NONE value.
 */
package com.syterel.office.spreadsheet;

public enum OleUpdateType {
    ALWAYS,
    ON_CALL,
    NONE
}
