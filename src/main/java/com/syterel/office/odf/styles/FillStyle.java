/*
 * Fill kinds, solid, bitmap, gradient or hatch, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum FillStyle
{
	SOLID, BITMAP, GRADIENT, HATCH, NONE
}
