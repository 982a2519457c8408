/*
 * Number position values: left, right, inner, outer, or NONE.
 */
package com.syterel.office.odf;

public enum NumberPosition
{
	LEFT, RIGHT, INNER, OUTER, NONE
}
