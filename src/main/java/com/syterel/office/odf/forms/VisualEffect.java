/*
 * Lists the visual effect values a form control can take, plus NONE.
 */
package com.syterel.office.odf.forms;

public enum VisualEffect
{
	FLAT, THREE_D, NONE
}
