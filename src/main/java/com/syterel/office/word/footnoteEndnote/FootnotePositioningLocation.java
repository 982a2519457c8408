/*
 * Footnote placement choices; NONE is the last of five constants.
 */
package com.syterel.office.word.footnoteEndnote;

public enum FootnotePositioningLocation {

    PAGE_BOTTOM,
    BENEATH_TEXT,
    SECTION_END,
    DOCUMENT_END,
    NONE
}
