/*
 * Closed set of pivot axes, with NONE as an explicit value.
 */
package com.syterel.office.spreadsheet.pivotTables;

public enum PivotTableAxis
{
	COLUMN, PAGE, ROW, VALUES, NONE
}
