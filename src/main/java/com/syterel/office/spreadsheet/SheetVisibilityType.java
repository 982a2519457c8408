package com.syterel.office.spreadsheet;

public enum SheetVisibilityType
{
	/** Visibility type is hidden */
	HIDDEN, 

	/** Visibility type is very hidden */
	VERY_HIDDEN,

	/** Visibility type is visible */
	VISIBLE,

	/** Visibility type is none */
	NONE;
}
