/*
 * Superscript or subscript placement, with NONE for neither.
 */
package com.syterel.office.word;

public enum VerticalAlignment {

    SUPERSCRIPT,
    SUBSCRIPT,
    NONE
}
