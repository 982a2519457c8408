/*
 * Ten enum constants that name ways a pivot table value can be displayed, NONE among them.
 */
package com.syterel.office.spreadsheet.pivotTables;

public enum DisplayFormat {
	DIFFERENCE,
	INDEX,
	NORMAL,
	PERCENTAGE,
	PERCENTAGE_DIFFERENCE,
	PERCENTAGE_OF_COLUMN,
	PERCENTAGE_OF_ROW,
	PERCENTAGE_OF_TOTAL,
	RUNNING_TOTAL,
	NONE
}
