package com.syterel.office.spreadsheet.revisions;

/*! 
\brief Specifies the 'custom view revision' expression type.

Use FormulaExpressionType enumeration type to specifies the 'custom view revision' expression type.
*/
public enum FormulaExpressionType {
	/**
     * Area
     */
	AREA,
	
	/**
     * Area Error
     */
	AREA_ERROR,
	
	/**
     * Computed Area
     */
	COMPUTED_AREA,
	
	/**
     * Reference
     */
	REFERENCE,
	
	/**
     * Reference Is Error
     */
	REFERENCE_IS_ERROR,
	
	/**
     * None
     */
	NONE
}
