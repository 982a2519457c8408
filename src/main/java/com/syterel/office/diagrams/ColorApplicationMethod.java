/*
 * Lists three colour application methods, followed by NONE as the last constant.
 */
package com.syterel.office.diagrams;

public enum ColorApplicationMethod {

    CYCLE,
    REPEAT,
    SPAN,
    NONE
}
