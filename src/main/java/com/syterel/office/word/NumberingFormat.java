/*
 * Numbering formats: decimal, roman, letter, ordinal and text forms, plus BULLET and NONE.
 */
package com.syterel.office.word;

public enum NumberingFormat {

    DECIMAL,
    DECIMAL_ZERO,
    UPPER_ROMAN,
    LOWER_ROMAN,
    UPPER_LETTER,
    LOWER_LETTER,
    ORDINAL,
    CARDINAL_TEXT,
    ORDINAL_TEXT,
    BULLET,
    NONE
}
