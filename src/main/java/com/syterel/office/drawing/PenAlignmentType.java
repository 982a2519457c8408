/*
 * Enumerates the pen alignments CENTER and INSET, plus a NONE value.
 */
package com.syterel.office.drawing;

public enum PenAlignmentType {

    CENTER,
    INSET,
    NONE
}
