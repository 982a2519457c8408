/*
 * Lists the arrowhead lengths a VML stroke can take, plus NONE.
 */
package com.syterel.office.vml;

public enum StrokeArrowLength
{
	LONG,
	MEDIUM,
	SHORT,
	NONE
}
