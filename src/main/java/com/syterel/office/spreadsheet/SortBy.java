/*
 * Declares five constant values naming what a sort keys on, including NONE.
 */
package com.syterel.office.spreadsheet;

public enum SortBy
{
	CELL_COLOR, FONT_COLOR, ICON, VALUE, NONE;
}
