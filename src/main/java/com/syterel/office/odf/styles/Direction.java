/*
 * Lists the direction choices, with NONE as the final extra constant.
 */
package com.syterel.office.odf.styles;

public enum Direction
{
	LEFT_TO_RIGHT, TOP_TO_BOTTOM, NONE
}
