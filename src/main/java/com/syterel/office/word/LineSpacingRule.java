/*
 * Line spacing rule values: AUTO, EXACT, MINIMUM and NONE.
 */
package com.syterel.office.word;

public enum LineSpacingRule {

    AUTO,
    EXACT,
    MINIMUM,
    NONE
}
