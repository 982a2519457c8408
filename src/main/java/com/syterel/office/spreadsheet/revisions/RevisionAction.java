package com.syterel.office.spreadsheet.revisions;

/**
 * Specifies the type of the revision.
 */
public enum RevisionAction {

    /**
     * ordinal() and values() follow the order of these constants.
     */
    ADD,
    DELETE,
    NONE
}
