/*
 * Lists the text decoration kinds, with NONE as a further value.
 */
package com.syterel.office.vml;

public enum TextDecoration
{
	UNDERLINE,
	OVERLINE,
	LINE_THROUGH,
	B_lINK,
	NONE
}
