/*
 * Enumerates the vertical text anchoring choices, plus a final NONE value.
 */
package com.syterel.office.drawing;

public enum TextAnchoringType {

    BOTTOM,
    CENTER,
    DISTRIBUTED,
    JUSTIFIED,
    TOP,
    NONE
}
