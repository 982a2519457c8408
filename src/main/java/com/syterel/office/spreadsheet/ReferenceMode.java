package com.syterel.office.spreadsheet;

/** 
 * Styles of workbook reference modes  
 */
public enum ReferenceMode 
{	
	A1,
	
	R1_C1,
	
	/**
	 * NONE stands for no reference mode given.
	 */
	NONE
}
