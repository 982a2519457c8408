/*
 * Enumerates the preset light rig types, plus a final NONE value.
 */
package com.syterel.office.drawing;

public enum LightRigType {

    BALANCED,
    BRIGHT_ROOM,
    CHILLY,
    CONTRASTING,
    FLAT,
    FLOOD,
    FREEZING,
    GLOW,
    HARSH,
    /**
     * The legacy presets come in three sets of four: flat, harsh and normal.
     */
    LEGACY_FLAT_1,
    LEGACY_FLAT_2,
    LEGACY_FLAT_3,
    LEGACY_FLAT_4,
    LEGACY_HARSH_1,
    LEGACY_HARSH_2,
    LEGACY_HARSH_3,
    LEGACY_HARSH_4,
    LEGACY_NORMAL_1,
    LEGACY_NORMAL_2,
    LEGACY_NORMAL_3,
    LEGACY_NORMAL_4,
    MORNING,
    SOFT,
    SUNRISE,
    SUNSET,
    THREE_POINT,
    TWO_POINT,
    NONE
}
