/*
 * Lists the text rotation steps, with NONE as a further value.
 */
package com.syterel.office.vml;

public enum TextRotation
{
	ZERO,
	NINETY,
	ONE_HUNDRED_EIGHTY,
	MINUS_NINETY,
	NONE
}
