/*
 * Tab alignments; NONE is TabStop's default, and then no algn is written.
 */
package com.syterel.office.drawing;

public enum TextTabAlignmentType {

    CENTER,
    DECIMAL,
    LEFT,
    RIGHT,
    NONE
}
