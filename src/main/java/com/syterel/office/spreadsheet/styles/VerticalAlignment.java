/*
 * Enumerates six vertical alignment values, including NONE as a separate option.
 */
package com.syterel.office.spreadsheet.styles;

public enum VerticalAlignment 
{
	TOP,
	CENTER,
	BOTTOM,
	JUSTIFY,
	DISTRIBUTED,
	NONE
}
