/*
 * Enumerates four case transformation constants for text, one being NONE.
 */
package com.syterel.office.odf.styles;

public enum TextTransformation {

	LOWER_CASE,
	UPPER_CASE,
	CAPITALIZE,
	NONE;
}
