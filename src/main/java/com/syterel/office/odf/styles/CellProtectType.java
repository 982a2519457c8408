/*
 * Lists the cell protection choices, combining hidden and protected, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum CellProtectType
{
	FORMULA_HIDDEN_AND_PROTECTED, HIDDEN_AND_PROTECTED, PROTECTED, FORMULA_HIDDEN, NONE
}
