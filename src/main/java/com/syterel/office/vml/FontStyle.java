/*
 * Normal, italic and oblique font styles, followed by a NONE constant.
 */
package com.syterel.office.vml;

public enum FontStyle
{
	NORMAL,
	ITALIC,
	OBLIQUE,
	NONE
}
