/*
 * Vertical merge choices for cells; NONE is the last of three constants.
 */
package com.syterel.office.word.tables;

public enum MergeCellType {

    RESTART,
    CONTINUE,
    NONE
}
