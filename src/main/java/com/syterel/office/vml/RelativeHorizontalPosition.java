/*
 * Five constants for a horizontal reference, with NONE among them.
 */
package com.syterel.office.vml;

public enum RelativeHorizontalPosition
{
	MARGIN,
	PAGE,
	TEXT,
	CHAR,
	NONE
}
