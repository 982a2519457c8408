/*
 * Center or bottom vertical alignment, with NONE for neither.
 */
package com.syterel.office.word;

public enum VerticalAlignmentType {

    CENTER,
    BOTTOM,
    NONE
}
