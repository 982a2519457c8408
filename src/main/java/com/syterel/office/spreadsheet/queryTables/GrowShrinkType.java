/*
 * Declares an enum of four named constants, with no fields or behaviour.
 */
package com.syterel.office.spreadsheet.queryTables;

public enum GrowShrinkType
{
	INSERT_CLEAR,
	INSERT_DELETE,
	OVERWRITE_CLEAR,
	NONE
}
