/*
 * Three constants, X, Y and NONE, with NONE at ordinal two.
 */
package com.syterel.office.charts;

public enum ErrorBarDirection {

    X,
    Y,
    NONE
}
