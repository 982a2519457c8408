/*
 * Data style part kinds: TEXT, NUMBER, FILL_CHARACTER, LOEXT_FILL_CHARACTER and LOEXT_TEXT.
 */
package com.syterel.office.odf.styles;

public enum DataStylePart
{
	TEXT, NUMBER, FILL_CHARACTER, LOEXT_FILL_CHARACTER, LOEXT_TEXT
}
