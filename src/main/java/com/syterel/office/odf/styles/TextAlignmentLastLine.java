/*
 * Last-line text alignment choices: start, center, justify, or NONE.
 */
package com.syterel.office.odf.styles;

public enum TextAlignmentLastLine
{
	START, CENTER, JUSTIFY, NONE
}
