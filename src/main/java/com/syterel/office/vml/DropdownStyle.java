/*
 * Three drop-down list styles, then NONE as a fourth constant.
 */
package com.syterel.office.vml;

public enum DropdownStyle
{
	COMBO,
	COMBO_EDIT,
	SIMPLE,
	NONE
}
