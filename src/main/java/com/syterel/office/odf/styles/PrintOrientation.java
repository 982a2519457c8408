/*
 * Print orientation constants, portrait or landscape, plus a NONE value.
 */
package com.syterel.office.odf.styles;

public enum PrintOrientation
{
	PORTRAIT, LANDSCAPE, NONE
}
