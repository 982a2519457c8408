/*
 * Five vertical alignment constants for measures, ending with a NONE value.
 */
package com.syterel.office.odf.styles;

public enum MeasureVerticalAlignment
{
	AUTOMATIC, ABOVE, BELOW, CENTER, NONE
}
