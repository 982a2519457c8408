/*
 * Label arrangement values, side by side or staggered, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum LabelArrangement
{
	SIDE_BY_SIDE, STAGGER_EVEN, STAGGER_ODD, NONE
}
