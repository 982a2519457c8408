/*
 * Enumerates four image alignment values: START, CENTER, END and NONE.
 */
package com.syterel.office.odf.forms;

public enum ImageAlignment
{
	START, CENTER, END, NONE
}
