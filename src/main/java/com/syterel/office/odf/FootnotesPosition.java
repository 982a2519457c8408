/*
 * Footnote position values, with NONE as one more choice.
 */
package com.syterel.office.odf;

public enum FootnotesPosition
{
	TEXT, PAGE, SECTION, DOCUMENT, NONE
}
