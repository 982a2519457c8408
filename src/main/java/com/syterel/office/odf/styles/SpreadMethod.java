/*
 * Spread method constants: pad, reflect, repeat, and NONE as the fourth.
 */
package com.syterel.office.odf.styles;

public enum SpreadMethod
{
	PAD, REFLECT, REPEAT, NONE
}
