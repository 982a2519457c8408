/*
 * Lists the text directions, with NONE as a further value.
 */
package com.syterel.office.vml;

public enum TextDirection
{
	LEFT_TO_RIGHT,
	RIGHT_TO_LEFT,
	NONE
}
