/*
 * The three axis-pair planes XY, YZ and ZX, plus a NONE constant.
 */
package com.syterel.office.vml;

public enum ExtrusionPlane
{
	XY,
	YZ,
	ZX,
	NONE
}
