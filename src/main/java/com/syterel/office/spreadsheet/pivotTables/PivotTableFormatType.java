/*
 * Closed set of pivot format kinds, with NONE as an explicit value.
 */
package com.syterel.office.spreadsheet.pivotTables;

public enum PivotTableFormatType
{
	BLANK, DRILL, FORMATTING, FORMULA, NONE
}
