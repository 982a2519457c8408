/*
 * Enumerates the strike styles; NO_STRIKE and NONE are distinct values.
 */
package com.syterel.office.drawing;

public enum TextStrikeType {

    DOUBLE_STRIKE,
    NO_STRIKE,
    SINGLE_STRIKE,
    NONE
}
