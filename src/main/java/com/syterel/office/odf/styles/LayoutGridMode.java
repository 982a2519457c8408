/*
 * Layout grid modes, lines only or both, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum LayoutGridMode
{
	LINE, BOTH, NONE
}
