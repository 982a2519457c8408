/*
 * Lists ten algorithm kinds, followed by NONE as the last constant.
 */
package com.syterel.office.diagrams;

public enum AlgorithmType {

    COMPOSITE,
    CONNECTOR,
    CYCLE,
    HIERARCHY_CHILD,
    HIERARCHY_ROOT,
    LINEAR,
    PYRAMID,
    SNAKE,
    SPACE,
    TEXT,
    NONE
}
