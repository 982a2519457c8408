/*
 * Label position values, with NONE as an extra member.
 */
package com.syterel.office.odf.styles;

public enum LabelPosition
{
	AVOID_OVERLAP, BOTTOM, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER, INSIDE, LEFT, NEAR_ORIGIN, OUTSIDE,
	RIGHT, TOP, TOP_LEFT, TOP_RIGHT, NONE
}
