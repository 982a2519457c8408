/*
 * Six line join constants, from MITER through INHERIT, ending with NONE.
 */
package com.syterel.office.odf.styles;

public enum StrokeLineJoin
{
	MITER, ROUND, BEVEL, MIDDLE, INHERIT, NONE
}
