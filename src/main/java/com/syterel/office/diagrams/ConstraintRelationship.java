/*
 * Lists three constraint relationships, followed by NONE as the last constant.
 */
package com.syterel.office.diagrams;

public enum ConstraintRelationship {

    CHILD,
    DESCENDANT,
    SELF,
    NONE
}
