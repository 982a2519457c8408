/*
 * Declares three constant values naming a sort method, including NONE.
 */
package com.syterel.office.spreadsheet;

public enum SortMethod
{
	PIN_YIN, STROKE, NONE;
}
