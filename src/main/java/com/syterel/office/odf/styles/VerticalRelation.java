/*
 * Declares eleven vertical relation constants, the final one being NONE.
 */
package com.syterel.office.odf.styles;

public enum VerticalRelation
{
	PAGE, PAGE_CONTENT, FRAME, FRAME_CONTENT, PARAGRAPH, PARAGRAPH_CONTENT, CHAR, LINE, BASE_LINE,
	TEXT, NONE
}
