/*
 * Section start kinds; Section keeps NONE until setType changes it.
 */
package com.syterel.office.word.sections;

public enum SectionType {

    CONTINUOUS,
    NONE
}
