/*
 * Date and time grouping units; NONE means no grouping is written.
 */
package com.syterel.office.spreadsheet;

public enum DateTimeGrouping 
{
	DAY, HOUR, MINUTE, MONTH, SECOND, YEAR, NONE
}
