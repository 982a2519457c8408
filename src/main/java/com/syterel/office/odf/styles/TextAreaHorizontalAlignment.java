/*
 * Horizontal alignment choices for a text area, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum TextAreaHorizontalAlignment
{
	LEFT, CENTER, RIGHT, JUSTIFY, NONE
}
