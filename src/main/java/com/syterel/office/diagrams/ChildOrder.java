/*
 * Lists two child orders, BOTTOM and TOP, followed by NONE last.
 */
package com.syterel.office.diagrams;

public enum ChildOrder {

    BOTTOM,
    TOP,
    NONE
}
