/*
 * Lists the vertical placement choices, with NONE as a further value.
 */
package com.syterel.office.vml;

public enum VerticalPosition
{
	ABSOLUTE,
	TOP,
	CENTER,
	BOTTOM,
	INSIDE,
	OUTSIDE,
	NONE
}
