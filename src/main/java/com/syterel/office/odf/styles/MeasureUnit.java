/*
 * Eleven measurement unit constants, from AUTOMATIC through NONE, in declaration order.
 */
package com.syterel.office.odf.styles;

public enum MeasureUnit
{
	AUTOMATIC, MILLIMETER, CENTIMETER, METER, KILOMETER, POINT, PERCENTAGE, INCH, FOOT, MILE, NONE
}
