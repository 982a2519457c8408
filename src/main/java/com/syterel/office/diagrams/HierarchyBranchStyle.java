/*
 * Lists five hierarchy branch styles, followed by NONE as the last constant.
 */
package com.syterel.office.diagrams;

public enum HierarchyBranchStyle {

    HANGING,
    INITIAL,
    LEFT,
    RIGHT,
    STANDARD,
    NONE
}
