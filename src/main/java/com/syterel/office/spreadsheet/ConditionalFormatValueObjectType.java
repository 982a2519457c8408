/*
 * Enumerates value object kinds (formula, extremes, number, percent, percentile) or NONE, with no
 * attached data.
 */
package com.syterel.office.spreadsheet;

public enum ConditionalFormatValueObjectType
{
	FORMULA, MAXIMUM, MINIMUM, NUMBER, PERCENT, PERCENTILE, NONE
}
