/*
 * Declares seven value kinds as constants, from FLOAT through STRING, in a fixed order.
 */
package com.syterel.office.odf.fields;

public enum VariableValueType
{
	FLOAT, PERCENTAGE, CURRENCY, DATE, TIME, BOOLEAN, STRING
}
