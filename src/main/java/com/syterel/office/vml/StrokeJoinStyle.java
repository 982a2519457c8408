/*
 * Lists how corners of a VML stroke are joined, plus NONE.
 */
package com.syterel.office.vml;

public enum StrokeJoinStyle
{
	BEVEL,
	MITER,
	ROUND,
	NONE
}
