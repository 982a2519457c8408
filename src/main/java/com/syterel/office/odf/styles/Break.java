/*
 * Lists the break kinds automatic, column and page, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum Break
{
	AUTO, COLUMN, PAGE, NONE
}
