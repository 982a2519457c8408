/*
 * Dash styles: rectangular, round, or NONE.
 */
package com.syterel.office.odf.styles;

public enum DashStyle
{
	RECTANGULAR, ROUND, NONE
}
