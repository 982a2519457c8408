/*
 * Enumerates the preset dash patterns, SOLID among them, plus a final NONE value.
 */
package com.syterel.office.drawing;

public enum PresetLineDash {

    DASH,
    DASH_DOT,
    DOT,
    LARGE_DASH,
    LARGE_DASH_DOT,
    LARGE_DASH_DOT_DOT,
    SOLID,
    /**
     * The SYSTEM_ values form their own set of four dash patterns.
     */
    SYSTEM_DASH,
    SYSTEM_DASH_DOT,
    SYSTEM_DASH_DOT_DOT,
    SYSTEM_DOT,
    NONE
}
