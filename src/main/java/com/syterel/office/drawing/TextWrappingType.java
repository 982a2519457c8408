/*
 * Enumerates the text wrapping choices: SQUARE, or the NONE value.
 */
package com.syterel.office.drawing;

public enum TextWrappingType {

    SQUARE,
    NONE
}
