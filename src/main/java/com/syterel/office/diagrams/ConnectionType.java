/*
 * Lists four connection kinds, followed by NONE as the last constant.
 */
package com.syterel.office.diagrams;

public enum ConnectionType {

    PARENT_OF,
    PRESENTATION_OF,
    PRESENTATION_PARENT_OF,
    UNKNOWN_RELATIONSHIP,
    NONE
}
