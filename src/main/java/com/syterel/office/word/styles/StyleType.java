/*
 * Style kinds; the Style constructor replaces the NONE field default.
 */
package com.syterel.office.word.styles;

public enum StyleType {

    PARAGRAPH,
    NONE
}
