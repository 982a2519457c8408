/*
 * Numbering list level kinds; NONE is the last of four constants.
 */
package com.syterel.office.word.numbering;

public enum MultiLevelType {

    SINGLE_LEVEL,
    MULTI_LEVEL,
    HYBRID_MULTI_LEVEL,
    NONE
}
