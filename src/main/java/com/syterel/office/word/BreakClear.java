/*
 * Lists where text resumes after a break, with NONE added.
 */
package com.syterel.office.word;

public enum BreakClear {

    ALL,
    LEFT,
    RIGHT,
    NONE
}
