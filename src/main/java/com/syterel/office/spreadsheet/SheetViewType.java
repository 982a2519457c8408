/*
 * Declares four constant values for a sheet's view type, including NONE.
 */
package com.syterel.office.spreadsheet;

public enum SheetViewType
{
	NORMAL, PAGE_BREAK_PREVIEW, PAGE_LAYOUT, NONE;
}
