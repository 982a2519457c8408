/*
 * Declares seven vertical alignment constants, including both NOT_SET and NONE.
 */
package com.syterel.office.odf.styles;

public enum VerticalAlignment
{
	NOT_SET, BOTTOM, TOP, MIDDLE, AUTO, BASELINE, NONE
}
