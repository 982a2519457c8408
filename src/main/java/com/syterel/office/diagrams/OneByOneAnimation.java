/*
 * Lists three one-by-one animation modes, followed by NONE as the last.
 */
package com.syterel.office.diagrams;

public enum OneByOneAnimation {

    BY_BRANCH_ONE_BY_ONE,
    ONE_BY_ONE,
    DISABLE_ONE_BY_ONE,
    NONE
}
