/*
 * Stroke style constants, solid or dash, with NONE as the third value.
 */
package com.syterel.office.odf.styles;

public enum StrokeStyle
{
	SOLID, DASH, NONE
}
