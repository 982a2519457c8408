/*
 * Lists two resize styles, EXACT and RELATIVE, followed by NONE last.
 */
package com.syterel.office.diagrams;

public enum ShapeResizeStyle {

    EXACT,
    RELATIVE,
    NONE
}
