/*
 * Aspect choices for a data view: content, icon or none.
 */
package com.syterel.office.spreadsheet;

public enum DataViewAspectType 
{
	CONTENT, ICON, NONE
}
