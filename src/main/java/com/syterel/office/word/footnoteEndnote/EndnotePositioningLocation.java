/*
 * Endnote placement choices; NONE is the last of three constants.
 */
package com.syterel.office.word.footnoteEndnote;

public enum EndnotePositioningLocation {

    SECTION_END,
    DOCUMENT_END,
    NONE
}
