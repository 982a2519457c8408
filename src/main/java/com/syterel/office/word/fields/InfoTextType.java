/*
 * Enumerates three kinds of info text: plain text, auto text, or none.
 */
package com.syterel.office.word.fields;

public enum InfoTextType {

    TEXT,
    AUTO_TEXT,
    NONE
}
