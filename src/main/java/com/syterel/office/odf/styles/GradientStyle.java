/*
 * Gradient shape values, with NONE as an extra member.
 */
package com.syterel.office.odf.styles;

public enum GradientStyle
{
	LINEAR, AXIAL, RADIAL, ELLIPSOID, SQUARE, RECTANGULAR, NONE
}
