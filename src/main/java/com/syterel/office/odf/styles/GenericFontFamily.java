/*
 * Generic font family values, with NONE as an extra member.
 */
package com.syterel.office.odf.styles;

public enum GenericFontFamily
{
	ROMAN, SWISS, MODERN, DECORATIVE, SCRIPT, SYSTEM, NONE
}
