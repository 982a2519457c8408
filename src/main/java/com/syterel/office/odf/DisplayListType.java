/*
 * Declares an enum with three constants; their ordinals follow declaration order.
 */
package com.syterel.office.odf;

public enum DisplayListType {
    UNSORTED, SORT_ASCENDING, NONE
}
