/*
 * Line break rule values, normal or strict, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum LineBreakType
{
	NORMAL, STRICT, NONE
}
