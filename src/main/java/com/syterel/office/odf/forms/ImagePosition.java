/*
 * Enumerates five image positions: START, END, TOP, BOTTOM and NONE.
 */
package com.syterel.office.odf.forms;

public enum ImagePosition
{
	START, END, TOP, BOTTOM, NONE
}
