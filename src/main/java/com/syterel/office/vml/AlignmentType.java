/*
 * Constants for bottom, center, left, middle, right and top placement, plus NONE.
 */
package com.syterel.office.vml;

public enum AlignmentType
{
	BOTTOM,
	CENTER,
	LEFT,
	MIDDLE,
	RIGHT,
	TOP,
	NONE
}
