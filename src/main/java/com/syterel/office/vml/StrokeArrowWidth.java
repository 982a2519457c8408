/*
 * Lists the arrowhead widths a VML stroke can take, plus NONE.
 */
package com.syterel.office.vml;

public enum StrokeArrowWidth
{
	MEDIUM,
	NARROW,
	WIDE,
	NONE
}
