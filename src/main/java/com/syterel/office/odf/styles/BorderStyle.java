/*
 * Lists border line styles; NOT_DEFINED marks a value with no style given.
 */
package com.syterel.office.odf.styles;

public enum BorderStyle
{
	HIDDEN, DOTTED, DASHED, SOLID, DOUBLE, GROOVE, RIDGE, INSET, OUTSET, NOT_DEFINED, NONE
}
