/*
 * Centering choices: horizontal, vertical, both, or NONE.
 */
package com.syterel.office.odf.styles;

public enum TableCentering
{
	HORIZONTAL, VERTICAL, BOTH, NONE
}
