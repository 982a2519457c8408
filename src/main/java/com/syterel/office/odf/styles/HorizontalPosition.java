/*
 * Horizontal placement values, with NONE as an extra member.
 */
package com.syterel.office.odf.styles;

public enum HorizontalPosition
{
	LEFT, CENTER, RIGHT, FROM_LEFT, INSIDE, OUTSIDE, FROM_INSIDE, NONE
}
