/*
 * Greyscale, mono, watermark and standard color modes, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum ColorMode
{
	GREYSCALE, MONO, WATERMARK, STANDARD, NONE
}
