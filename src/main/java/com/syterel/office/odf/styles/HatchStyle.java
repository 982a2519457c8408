/*
 * Hatch line counts from single to triple, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum HatchStyle
{
	SINGLE, DOUBLE, TRIPLE, NONE
}
