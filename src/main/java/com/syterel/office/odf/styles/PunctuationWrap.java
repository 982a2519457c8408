/*
 * Punctuation wrap constants, simple or hanging, with NONE as a third value.
 */
package com.syterel.office.odf.styles;

public enum PunctuationWrap
{
	SIMPLE, HANGING, NONE
}
