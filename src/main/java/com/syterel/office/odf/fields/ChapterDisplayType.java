/*
 * Chapter display choices; Chapter treats NONE as unset and then writes no text:display attribute.
 */
package com.syterel.office.odf.fields;

public enum ChapterDisplayType
{
	NAME, NUMBER, NUMBER_AND_NAME, PLAIN_NUMBER_AND_NAME, PLAIN_NUMBER, NONE
}
