/*
 * Lists the caption escape directions horizontal, vertical and automatic, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum CaptionEscapeDirection
{
	HORIZONTAL, VERTICAL, AUTO, NONE
}
