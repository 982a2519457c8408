/*
 * IME modes for a DataValidation; NONE is its default and leaves imeMode out on output, while
 * every other constant, including OFF and NO_CONTROL, is written.
 */
package com.syterel.office.spreadsheet;

public enum DataValidationImeMode {
    DISABLED,
    FULL_WIDTH_ALPHA_NUMERIC,
    FULL_WIDTH_HANGUL,
    FULL_KATAKANA,
    HALF_ALPHA,
    HALF_WIDTH_HANGUL,
    HALF_WIDTH_KATAKANA,
    HIRAGANA,
    NO_CONTROL,
    OFF,
    ON,
    NONE
}
