/*
 * Note numbering restart choices; NONE is the last of four constants.
 */
package com.syterel.office.word.footnoteEndnote;

public enum RestartNumber {

    CONTINUOUS,
    EACH_SECTION,
    EACH_PAGE,
    NONE
}
