/*
 * Reference formats for a sequence reference; NONE writes no attribute.
 */
package com.syterel.office.odf;

public enum SequenceReferenceFormat {
    PAGE, CHAPTER, DIRECTION, TEXT, CATEGORY_VALUE, CAPTION, VALUE, NONE
}
