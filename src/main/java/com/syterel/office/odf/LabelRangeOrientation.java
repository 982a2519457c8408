/*
 * Orientation values for a label range: column, row, or NONE.
 */
package com.syterel.office.odf;

public enum LabelRangeOrientation
{
	COLUMN, ROW, NONE
}
