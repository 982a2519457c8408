/*
 * Names three vertical positions for a text run, plus NONE.
 */
package com.syterel.office.spreadsheet;

public enum RunVerticalAlignment
{
	BASELINE, SUBSCRIPT, SUPERSCRIPT, NONE
}
