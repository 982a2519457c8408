/*
 * Fill rule choices, non-zero or even-odd, plus a final NONE.
 */
package com.syterel.office.odf.styles;

public enum FillRule
{
	NON_ZERO, EVEN_ODD, NONE
}
