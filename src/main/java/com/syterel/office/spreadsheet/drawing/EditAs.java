/*
 * Four edit-as constants, including NONE; the enum declares no other members.
 */
package com.syterel.office.spreadsheet.drawing;

public enum EditAs {
    TWO_CELLS,
    ONE_CELL,
    ABSOLUTE,
    NONE
}
