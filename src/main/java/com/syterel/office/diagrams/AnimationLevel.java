/*
 * Lists three animation levels, followed by NONE as the last constant.
 */
package com.syterel.office.diagrams;

public enum AnimationLevel {

    FROM_CENTER,
    BY_LEVEL,
    DISABLE_LEVEL_AT_ONCE,
    NONE
}
