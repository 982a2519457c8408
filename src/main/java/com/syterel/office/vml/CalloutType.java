/*
 * Callout outline shapes from rectangle through cloud, followed by a NONE constant.
 */
package com.syterel.office.vml;

public enum CalloutType
{
	RECTANGLE,
	ROUNDED_RECTANGLE,
	OVAL,
	CLOUD,
	NONE
}
