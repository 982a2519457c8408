/*
 * Names the part of a document a walked element belongs to.
 */
package com.syterel.office.odf;

public enum ContentStory {
    BODY,
    HEADER,
    FOOTER,
    NOTE,
    ANNOTATION,
    TEXT_BOX,
    SHAPE
}
