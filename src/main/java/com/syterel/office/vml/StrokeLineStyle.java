/*
 * Lists single and compound line styles for a VML stroke, plus NONE.
 */
package com.syterel.office.vml;

public enum StrokeLineStyle
{
	SINGLE,
	THICK_BETWEEN_THIN,
	THICK_THIN,
	THIN_THICK,
	THIN_THIN,
	NONE
}
