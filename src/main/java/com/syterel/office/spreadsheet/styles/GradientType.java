/*
 * Enumerates three gradient kinds as constants: LINEAR, PATH and NONE.
 */
package com.syterel.office.spreadsheet.styles;

public enum GradientType
{
	LINEAR,
	PATH,
	NONE
}
