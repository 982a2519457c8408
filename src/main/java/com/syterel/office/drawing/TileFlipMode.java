/*
 * Enumerates the tile flip modes, horizontal and vertical separately or together, plus NONE.
 */
package com.syterel.office.drawing;

public enum TileFlipMode {

    HORIZONTAL,
    HORIZONTAL_AND_VERTICAL,
    VERTICAL,
    NONE
}
