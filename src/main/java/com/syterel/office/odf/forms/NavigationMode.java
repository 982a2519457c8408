/*
 * Enumerates three navigation modes: CURRENT, PARENT and NONE.
 */
package com.syterel.office.odf.forms;

public enum NavigationMode
{
	CURRENT, PARENT, NONE
}
