/*
 * Normal and small-caps font variants, followed by a NONE constant.
 */
package com.syterel.office.vml;

public enum FontVariant
{
	NORMAL,
	SMALL_CAPS,
	NONE
}
