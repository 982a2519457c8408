/*
 * Five fixed horizontal alignment constants for measures, NONE among them.
 */
package com.syterel.office.odf.styles;

public enum MeasureHorizontalAlignment
{
	AUTOMATIC, LEFT_OUTSIDE, INSIDE, RIGHT_OUTSIDE, NONE
}
