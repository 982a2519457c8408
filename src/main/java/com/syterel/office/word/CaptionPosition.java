/*
 * Lists where a caption goes relative to its item, plus NONE.
 */
package com.syterel.office.word;

public enum CaptionPosition {

    ABOVE,
    BELOW,
    NONE
}
