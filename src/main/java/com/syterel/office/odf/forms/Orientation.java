/*
 * Lists three orientation values: horizontal, vertical, or none.
 */
package com.syterel.office.odf.forms;

public enum Orientation
{
	HORIZONTAL, VERTICAL, NONE
}
