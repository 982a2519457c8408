/*
 * Single or double line counts, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum LineType
{
	SINGLE, DOUBLE, NONE
}
