/*
 * Lists ten element kinds, from ALL to SIBLING_TRANSITION, followed by NONE last.
 */
package com.syterel.office.diagrams;

public enum ElementType {

    ALL,
    ASSISTANT,
    DOCUMENT,
    NODE,
    NON_ASSISTANT,
    NON_NORMAL,
    NORMAL,
    PARENT_TRANSITION,
    PRESENTATION,
    SIBLING_TRANSITION,
    NONE
}
