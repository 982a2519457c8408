/*
 * Declares three constant values for smart tag display, including NONE.
 */
package com.syterel.office.spreadsheet;

public enum SmartTagDisplayType
{
	ALL, NO_INDICATOR, NONE;
}
