/*
 * Lists the left, center and right adjustment values, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum Adjustment
{
	LEFT, CENTER, RIGHT, NONE
}
