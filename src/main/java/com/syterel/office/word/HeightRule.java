/*
 * Height rule values, EXACT or NONE, as a plain enumeration.
 */
package com.syterel.office.word;

public enum HeightRule {

    EXACT,
    NONE
}
