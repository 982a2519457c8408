/*
 * Table alignments; TableProperties writes no table:align attribute for NONE.
 */
package com.syterel.office.odf.styles;

public enum TableAlignment
{
	LEFT, CENTER, RIGHT, MARGINS, NONE
}
