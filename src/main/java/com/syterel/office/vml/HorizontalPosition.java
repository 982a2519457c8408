/*
 * Declares seven horizontal position constants, from ABSOLUTE to NONE.
 */
package com.syterel.office.vml;

public enum HorizontalPosition
{
	ABSOLUTE,
	LEFT,
	CENTER,
	RIGHT,
	INSIDE,
	OUTSIDE,
	NONE
}
