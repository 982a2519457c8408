/*
 * Four enum constants that name how a field may be sorted, NONE among them.
 */
package com.syterel.office.spreadsheet.pivotTables;

public enum FieldSortType {
	ASCENDING,
	DESCENDING,
	MANUAL,
	NONE
}
