/*
 * Text autospace choices: IDEOGRAPH_ALPHA or NONE, nothing else.
 */
package com.syterel.office.odf.styles;

public enum TextAutospace
{
	IDEOGRAPH_ALPHA, NONE
}
