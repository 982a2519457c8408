/*
 * Enumerates nine horizontal alignment constants, from GENERAL through DISTRIBUTED, plus NONE.
 */
package com.syterel.office.spreadsheet.styles;

public enum HorizontalAlignment
{
	GENERAL,
	LEFT,
	CENTER,
	RIGHT,
	FILL,
	JUSTIFY,
	CENTER_CONTINUOUS,
	DISTRIBUTED,
	NONE
}
