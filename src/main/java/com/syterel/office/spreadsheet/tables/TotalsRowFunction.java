/*
 * Lists ten totals-row function kinds, with NONE as an explicit constant among them.
 */
package com.syterel.office.spreadsheet.tables;

public enum TotalsRowFunction {
	
	AVERAGE,
	NON_EMPTY_CELL_COUNT,
	COUNT_NUMBERS,
	CUSTOM_FORMULA,
	MAXIMUM,
	MINIMUM,
	STANDARD_DEVIATION,
	SUM,
	VARIANCE,
	NONE;

}
