/*
 * Data label number choices: PERCENTAGE, VALUE, VALUE_AND_PERCENTAGE, or NONE.
 */
package com.syterel.office.odf.styles;

public enum DataLabelNumber
{
	PERCENTAGE, VALUE, VALUE_AND_PERCENTAGE, NONE
}
