/*
 * Text combine choices: letters, lines, or NONE.
 */
package com.syterel.office.odf.styles;

public enum TextCombine
{
	LETTERS, LINES, NONE
}
