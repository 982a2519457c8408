/*
 * Lists which sides text wraps on, with NONE as a further value.
 */
package com.syterel.office.vml;

public enum WrapSide
{
	BOTH,
	LARGEST,
	LEFT,
	RIGHT,
	NONE
}
