/*
 * Flip constants for X, Y and both axis orders, plus NONE.
 */
package com.syterel.office.vml;

public enum Flip
{
	X,
	Y,
	XY,
	YX,
	NONE
}
