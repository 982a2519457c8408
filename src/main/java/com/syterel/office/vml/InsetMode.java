/*
 * Holds the o:insetmode choices. Line treats NONE as meaning the attribute is absent.
 */
package com.syterel.office.vml;

public enum InsetMode
{
	AUTO,
	CUSTOM,
	NONE
}
