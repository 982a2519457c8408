/*
 * Enumerates nine value kinds, including the two non-values VOID and NONE.
 */
package com.syterel.office.odf.forms;

public enum FormPropertyValueType
{
	FLOAT, PERCENTAGE, CURRENCY, DATE, TIME, BOOLEAN, STRING, VOID, NONE
}
