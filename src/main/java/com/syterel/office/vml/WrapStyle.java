/*
 * Lists the wrap styles: SQUARE, and NONE as a further value.
 */
package com.syterel.office.vml;

public enum WrapStyle
{
	SQUARE,
	NONE
}
