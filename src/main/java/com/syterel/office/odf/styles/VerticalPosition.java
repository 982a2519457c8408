/*
 * Declares six vertical position constants, ending with the NONE constant.
 */
package com.syterel.office.odf.styles;

public enum VerticalPosition
{
	TOP, MIDDLE, BOTTOM, FROM_TOP, BELOW, NONE
}
