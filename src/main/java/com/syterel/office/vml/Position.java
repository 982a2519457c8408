/*
 * Defines four fixed position constants: STATIC, ABSOLUTE, RELATIVE and NONE.
 */
package com.syterel.office.vml;

public enum Position
{
	STATIC,
	ABSOLUTE,
	RELATIVE,
	NONE
}
