/*
 * Lists four compression levels plus NONE, the fallback parseBlipCompressionType returns.
 */
package com.syterel.office.drawing;

public enum BlipCompressionType {

    EMAIL,
    HIGH_QUALITY_PRINTING,
    PRINTING,
    SCREEN_VIEWING,
    NONE
}
