package com.syterel.office.spreadsheet;

/**
 * NONE makes Formula.toString leave out the t attribute. Other values are turned into text by
 * SpreadsheetEnumUtil.
 */
public enum FormulaType {
	/**
     * This value indicates that this formula is part of an array across multiple cells
     *
     */
	ARRAY,
	/**
     * This value indicates that this formula is part of a data table
     *
     */
	DATA_TABLE,
	/**
     * This value indicates that this formula is a normal formula
     *
     */
	NORMAL,
	/**
     * This value indicates that this formula is part of a shared formula and can be found in multiple cells
     *
     */
	SHARED ,
	/**
     * No Formula Type Is Set
     *
     */
	NONE
}
