/*
 * Lists the separators between chapter and page number, plus NONE.
 */
package com.syterel.office.word;

public enum ChapterSeparator {

    COLON,
    EM_DASH,
    EN_DASH,
    HYPHEN,
    PERIOD,
    NONE
}
