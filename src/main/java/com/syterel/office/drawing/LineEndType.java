/*
 * Enumerates the line end decorations; NO_END and NONE are separate values.
 */
package com.syterel.office.drawing;

public enum LineEndType {

    ARROW_HEAD,
    DIAMOND,
    NO_END,
    OVAL,
    STEALTH_ARROW,
    TRIANGLE_ARROW_HEAD,
    NONE
}
