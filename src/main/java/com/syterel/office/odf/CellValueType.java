/*
 * Enumerates eight cell value kinds, from numeric, date and time forms to BOOLEAN, STRING and
 * NONE.
 */
package com.syterel.office.odf;

public enum CellValueType
{
	FLOAT, PERCENTAGE, CURRENCY, DATE, TIME, BOOLEAN, STRING, NONE
}
