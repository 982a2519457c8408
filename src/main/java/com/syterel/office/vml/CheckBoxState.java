/*
 * Unchecked, checked and mixed-selection states, with NONE as a fourth constant.
 */
package com.syterel.office.vml;

public enum CheckBoxState
{
	UNCHECKED,
	CHECKED,
	MIXED_SELECTION,
	NONE
}
