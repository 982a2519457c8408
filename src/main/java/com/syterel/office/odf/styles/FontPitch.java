/*
 * Fixed or variable pitch; Font omits style:font-pitch for NONE.
 */
package com.syterel.office.odf.styles;

public enum FontPitch
{
	FIXED, VARIABLE, NONE
}
