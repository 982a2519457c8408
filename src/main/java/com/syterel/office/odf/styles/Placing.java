/*
 * Three placing constants: BELOW, ABOVE, and NONE as the last value.
 */
package com.syterel.office.odf.styles;

public enum Placing
{
	BELOW, ABOVE, NONE
}
