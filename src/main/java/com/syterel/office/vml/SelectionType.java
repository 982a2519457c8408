/*
 * Three selection constants, SINGLE, MULTI and EXTEND, plus NONE.
 */
package com.syterel.office.vml;

public enum SelectionType
{
	SINGLE,
	MULTI,
	EXTEND,
	NONE
}
