/*
 * Declares vertical line alignment constants top, middle, bottom, and NONE.
 */
package com.syterel.office.odf.styles;

public enum VerticalLineAlignment
{
	TOP, MIDDLE, BOTTOM, NONE
}
