/*
 * Closed set of pivot item kinds: aggregate functions, DATA, BLANK, DEFAULT, GRAND_TOTAL, and
 * NONE.
 */
package com.syterel.office.spreadsheet.pivotTables;

public enum PivotItemType
{
	AVERAGE, BLANK, COUNT, COUNT_A, DATA, DEFAULT, GRAND_TOTAL, MAXIMUM, MINIMUM, PRODUCT, STANDARD_DEVIATION_POPULATION, STANDARD_DEVIATION, SUM, VARIANCE, VARIANCE_POPULATION, NONE
}
