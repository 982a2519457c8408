/*
 * Enumerates the capitalisation modes ALL and SMALL, plus a NONE value.
 */
package com.syterel.office.drawing;

public enum TextCapsType {

    ALL,
    SMALL,
    NONE
}
