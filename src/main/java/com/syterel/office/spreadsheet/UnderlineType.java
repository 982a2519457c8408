/*
 * Lists underline styles; NONE and NOT_DEFINED are two distinct constants.
 */
package com.syterel.office.spreadsheet;

public enum UnderlineType 
{
	DOUBLE, 
	DOUBLE_ACCOUNTING, 
	SINGLE, 
	SINGLE_ACCOUNTING, 
	NONE,
	NOT_DEFINED;
}
