/*
 * Tab leader characters, read and written by WordEnumUtil; NONE when nothing matches.
 */
package com.syterel.office.word;

public enum TabLeaderCharacter {

    DOT,
    HYPHEN,
    UNDERSCORE,
    HEAVY,
    MIDDLE_DOT,
    NONE
}
