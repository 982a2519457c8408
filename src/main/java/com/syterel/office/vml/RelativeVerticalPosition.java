/*
 * Five constants for a vertical reference, LINE replacing the horizontal CHAR.
 */
package com.syterel.office.vml;

public enum RelativeVerticalPosition
{
	MARGIN,
	PAGE,
	TEXT,
	LINE,
	NONE
}
