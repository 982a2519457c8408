/*
 * Six units of measure, inch through percentage, as plain constants without fields.
 */
package com.syterel.office.odf;

public enum Unit
{
	INCH, CENTIMETER, MILLIMETER, POINT, PIXEL, PERCENTAGE
}
