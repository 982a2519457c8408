/*
 * Text rotation scale choices: fixed, line height, or NONE.
 */
package com.syterel.office.odf.styles;

public enum TextRotationScale
{
	FIXED, LINE_HEIGHT, NONE
}
