/*
 * Declares word wrap constants NO_WRAP and WRAP, plus a NONE constant.
 */
package com.syterel.office.odf.styles;

public enum WordWrapType
{
	NO_WRAP, WRAP, NONE
}
