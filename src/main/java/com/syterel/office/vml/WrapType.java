/*
 * Lists the text wrapping kinds, with NONE as a further value.
 */
package com.syterel.office.vml;

public enum WrapType
{
	SQUARE,
	THROUGH,
	TIGHT,
	TOP_AND_BOTTOM,
	NONE
}
