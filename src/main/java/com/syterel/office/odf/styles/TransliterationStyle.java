/*
 * Declares four transliteration style constants, ending with NONE.
 */
package com.syterel.office.odf.styles;

public enum TransliterationStyle
{
	SHORT, MEDIUM, LONG, NONE
}
