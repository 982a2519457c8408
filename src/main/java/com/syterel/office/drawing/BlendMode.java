/*
 * Lists five blend modes plus NONE, which parseBlendMode returns for unknown tokens.
 */
package com.syterel.office.drawing;

public enum BlendMode {

    DARKEN,
    LIGHTEN,
    MULTIPLY,
    OVERLAY,
    SCREEN,
    NONE
}
