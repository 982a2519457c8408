/*
 * Lists ten variable kinds, including UNKNOWN, followed by NONE as the final constant.
 */
package com.syterel.office.diagrams;

public enum VariableType {

    ANIMATION_LEVEL,
    ANIMATE_ONE,
    BULLETS_ENABLED,
    CHILD_MAX,
    CHILD_PREFERENCE,
    DIRECTION,
    HIERARCHY_BRANCH,
    UNKNOWN,
    ORGANIZATIONAL_CHART_ALGORITHM,
    RESIZE_HANDLES,
    NONE
}
