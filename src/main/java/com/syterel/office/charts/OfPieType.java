/*
 * Three constants, BAR, PIE and NONE, with NONE declared last.
 */
package com.syterel.office.charts;

public enum OfPieType {

    BAR,
    PIE,
    NONE
}
