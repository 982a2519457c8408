/*
 * Table anchor choices; FloatingTablePositioning leaves out any NONE anchor.
 */
package com.syterel.office.word.tables;

public enum AnchorLocation {

    TEXT,
    MARGIN,
    PAGE,
    NONE
}
