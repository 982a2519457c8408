/*
 * Four constants, ZERO through NONE. Reordering them would change every ordinal value.
 */
package com.syterel.office.charts;

public enum Crosses {

    ZERO,
    MAXIMUM,
    MINIMUM,
    NONE
}
