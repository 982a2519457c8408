/*
 * Note kinds; Footnote and Endnote start at NORMAL and map separator types.
 */
package com.syterel.office.word.footnoteEndnote;

public enum FootnoteEndnoteType {

    NORMAL,
    SEPARATOR,
    CONTINUATION_SEPARATOR,
    CONTINUATION_NOTICE,
    NONE
}
