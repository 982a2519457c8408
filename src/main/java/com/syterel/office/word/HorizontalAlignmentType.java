/*
 * Horizontal text alignment values; ParagraphProperties treats NONE as unset and leaves out w:jc.
 */
package com.syterel.office.word;

public enum HorizontalAlignmentType {

    LEFT,
    CENTER,
    RIGHT,
    BOTH,
    DISTRIBUTE,
    START,
    END,
    NONE
}
