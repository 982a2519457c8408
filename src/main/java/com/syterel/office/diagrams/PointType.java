/*
 * Lists six point kinds, followed by NONE as the last constant.
 */
package com.syterel.office.diagrams;

public enum PointType {

    ASSISTANT_ELEMENT,
    DOCUMENT,
    NODE,
    PARENT_TRANSITION,
    PRESENTATION,
    SIBLING_TRANSITION,
    NONE
}
