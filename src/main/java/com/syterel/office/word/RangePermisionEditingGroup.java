/*
 * Editing groups for a range permission, parsed from lower-case names; NONE otherwise.
 */
package com.syterel.office.word;

public enum RangePermisionEditingGroup {

    EVERYONE,
    ADMINISTRATORS,
    CONTRIBUTORS,
    EDITORS,
    OWNERS,
    CURRENT,
    NONE
}
