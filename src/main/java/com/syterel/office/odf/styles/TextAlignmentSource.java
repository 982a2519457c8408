/*
 * Text alignment source choices: fix, value type, or NONE.
 */
package com.syterel.office.odf.styles;

public enum TextAlignmentSource
{
	FIX, VALUE_TYPE, NONE
}
