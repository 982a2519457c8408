/*
 * NONE means unset, and TableProperties then writes no tblLayout.
 */
package com.syterel.office.word.tables;

public enum TableLayout {

    FIXED,
    AUTO_FIT,
    NONE
}
