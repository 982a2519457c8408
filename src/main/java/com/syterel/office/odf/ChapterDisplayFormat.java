/*
 * Chapter display formats; EnumUtil writes NONE or null as "none", which reads back as NONE.
 */
package com.syterel.office.odf;

public enum ChapterDisplayFormat
{
	NAME, NUMBER, NUMBER_AND_NAME, NONE
}
