/*
 * Underline patterns, converted to and from attribute strings by WordEnumUtil; NONE for any
 * unknown string.
 */
package com.syterel.office.word;

public enum UnderlinePattern {

    SINGLE,
    WORDS,
    DOUBLE,
    THICK,
    DOTTED,
    DOTTED_HEAVY,
    DASH,
    DASHED_HEAVY,
    DASH_LONG,
    DASH_LONG_HEAVY,
    DOT_DASH,
    DASH_DOT_HEAVY,
    DOT_DOT_DASH,
    DASH_DOT_DOT_HEAVY,
    WAVE,
    WAVY_HEAVY,
    WAVY_DOUBLE,
    NONE
}
