/*
 * Lists the text layout flows, with NONE as a further value.
 */
package com.syterel.office.vml;

public enum TextLayoutFlow
{
	HORIZONTAL,
	VERTICAL,
	VERTICAL_IDEOGRAPHIC,
	HORIZONTAL_IDEOGRAPHIC,
	NONE
}
