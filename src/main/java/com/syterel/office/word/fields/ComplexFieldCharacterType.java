/*
 * Marks which part of a multi-run field a ComplexField character is: start, separator, end or
 * none.
 */
package com.syterel.office.word.fields;

public enum ComplexFieldCharacterType {

    START,
    SEPARATOR,
    END,
    NONE
}
