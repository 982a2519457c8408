/*
 * Declares single and double underline types, plus a NONE constant.
 */
package com.syterel.office.odf.styles;

public enum UnderlineType
{
	SINGLE, DOUBLE, NONE
}
