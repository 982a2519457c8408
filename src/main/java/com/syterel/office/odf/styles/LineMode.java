/*
 * Line modes, continuous or skipping whitespace, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum LineMode
{
	CONTINUOUS, SKIP_WHITESPACE, NONE
}
