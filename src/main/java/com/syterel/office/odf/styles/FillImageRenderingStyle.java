/*
 * Fill image rendering: no repeat, repeat, stretch, or NONE.
 */
package com.syterel.office.odf.styles;

public enum FillImageRenderingStyle
{
	NO_REPEAT, REPEAT, STRETCH, NONE
}
