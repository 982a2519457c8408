/*
 * Format source choices, fixed or language, plus a final NONE.
 */
package com.syterel.office.odf.styles;

public enum FormatSource
{
	FIXED, LANGUAGE, NONE
}
