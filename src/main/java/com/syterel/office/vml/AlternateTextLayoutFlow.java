/*
 * Holds just two constants, BOTTOM_TO_TOP and NONE, with NONE declared last.
 */
package com.syterel.office.vml;

public enum AlternateTextLayoutFlow
{
	BOTTOM_TO_TOP,
	NONE
}
