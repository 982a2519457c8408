/*
 * Line dash and pattern styles, with NONE as an extra member.
 */
package com.syterel.office.odf.styles;

public enum LineStyle
{
	SOLID, DOTTED, DASH, LONG_DASH, DOT_DASH, DOT_DOT_DASH, WAVE, NONE
}
