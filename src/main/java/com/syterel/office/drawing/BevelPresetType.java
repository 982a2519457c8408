/*
 * Lists twelve bevel presets plus NONE, which parseBevelPresetType returns for unmatched tokens.
 */
package com.syterel.office.drawing;

public enum BevelPresetType {

    CIRCLE,
    ANGLE,
    ART_DECO,
    CONVEX,
    COOL_SLANT,
    CROSS,
    DIVOT,
    HARD_EDGE,
    RELAXED_INSET,
    RIBLET,
    SLOPE,
    SOFT_ROUND,
    NONE
}
