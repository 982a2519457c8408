/*
 * Enumerates the font collections MAJOR and MINOR, plus a NONE value.
 */
package com.syterel.office.drawing;

public enum FontCollectionIndex {

    MAJOR,
    MINOR,
    NONE
}
