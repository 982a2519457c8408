/*
 * Enumerates the text direction options, HORIZONTAL among them, plus a final NONE value.
 */
package com.syterel.office.drawing;

public enum VerticalTextType {

    EAST_ASIAN_VERTICAL,
    HORIZONTAL,
    MONGOLIAN_VERTICAL,
    VERTICAL,
    VERTICAL_270,
    WORD_ART_VERTICAL,
    WORD_ART_VERTICAL_RIGHT_TO_LEFT,
    NONE
}
