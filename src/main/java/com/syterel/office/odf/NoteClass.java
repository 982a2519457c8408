/*
 * Note class values: endnote, footnote, and NONE as a third choice.
 */
package com.syterel.office.odf;

public enum NoteClass
{
	ENDNOTE, FOOTNOTE, NONE
}
