/*
 * Enumerates pivot table data source kinds, with NONE as an extra constant.
 */
package com.syterel.office.spreadsheet.pivotTables;

public enum SourceType
{
	CONSOLIDATION_RANGES, EXTERNAL, SCENARIO_SUMMARY_REPORT, WORKSHEET, NONE
}
