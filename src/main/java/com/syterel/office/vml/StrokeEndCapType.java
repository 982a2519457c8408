/*
 * Lists the line end cap shapes for a VML stroke, plus NONE.
 */
package com.syterel.office.vml;

public enum StrokeEndCapType
{
	FLAT,
	ROUND,
	SQUARE,
	NONE
}
