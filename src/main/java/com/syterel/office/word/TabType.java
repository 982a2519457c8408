/*
 * Tab stop kinds; CLEAR is a real value, separate from NONE for an unknown one.
 */
package com.syterel.office.word;

public enum TabType {

    CLEAR,
    LEFT,
    CENTER,
    RIGHT,
    DECIMAL,
    BAR,
    NUMBER,
    START,
    END,
    NONE
}
