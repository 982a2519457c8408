/*
 * Declares seven constants with no fields or methods; ordinals follow declaration order.
 */
package com.syterel.office.spreadsheet.pivotTables;

public enum PivotAreaType
{
	ALL,
	BUTTON,
	DATA,
	NORMAL,
	ORIGIN,
	TOP_RIGHT,
	NONE,
}
