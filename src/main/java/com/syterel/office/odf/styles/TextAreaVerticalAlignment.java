/*
 * Vertical alignment choices for a text area, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum TextAreaVerticalAlignment
{
	TOP, MIDDLE, BOTTOM, JUSTIFY, NONE
}
