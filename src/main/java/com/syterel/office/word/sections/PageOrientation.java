/*
 * Page orientation choices; PageSize keeps NONE unless its three-argument constructor is used.
 */
package com.syterel.office.word.sections;

public enum PageOrientation {

    LANDSCAPE,
    NONE
}
