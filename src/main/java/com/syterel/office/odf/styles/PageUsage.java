/*
 * Enumerates page usage values: all, left, right, mirrored, or NONE.
 */
package com.syterel.office.odf.styles;

public enum PageUsage {
    ALL, 
    LEFT, 
    RIGHT, 
    MIRRORED,
    NONE
}
