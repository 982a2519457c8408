/*
 * Vertical alignment values for cells, with NOT_SET and NONE beside the four alignments.
 */
package com.syterel.office.odf.styles;

public enum CellVerticalAlignment
{
	BOTTOM, TOP, MIDDLE, AUTOMATIC, NOT_SET, NONE
}
