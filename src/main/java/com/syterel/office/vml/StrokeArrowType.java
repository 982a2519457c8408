/*
 * Lists the arrowhead shapes a VML stroke can take, plus NONE.
 */
package com.syterel.office.vml;

public enum StrokeArrowType
{
	BLOCK,
	CLASSIC,
	DIAMOND,
	OPEN,
	OVAL,
	NONE
}
