/*
 * Enumerates spacing units PERCENT and POINT; unlike its neighbours, it has no NONE.
 */
package com.syterel.office.drawing;

public enum TextSpacingUnit {

    PERCENT,
    POINT
}
