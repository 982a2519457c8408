/*
 * PageNumber uses NONE when text:select-page is absent or empty.
 */
package com.syterel.office.odf.fields;

public enum SelectPage
{
	CURRENT, NEXT, PREVIOUS, NONE
}
