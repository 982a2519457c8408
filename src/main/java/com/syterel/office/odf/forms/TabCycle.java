/*
 * Declares four constants with no fields or methods beyond their declaration order.
 */
package com.syterel.office.odf.forms;

public enum TabCycle
{
	RECORDS,
	CURRENT,
	PAGE,
	NONE
}
