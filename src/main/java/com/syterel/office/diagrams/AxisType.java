/*
 * Lists thirteen axis kinds, followed by NONE as the final constant.
 */
package com.syterel.office.diagrams;

public enum AxisType {

    ANCESTOR,
    ANCESTOR_OR_SELF,
    CHILD,
    DESCENDANT,
    DESCENDANT_OR_SELF,
    FOLLOW,
    FOLLOW_SIBLING,
    NO_NODE,
    PARENT,
    PRECEDING,
    PRECEDING_SIBLING,
    ROOT,
    SELF,
    NONE
}
