/*
 * Names the row and column insert or delete actions, plus NONE for neither.
 */
package com.syterel.office.spreadsheet.revisions;

public enum RowColumnActionType 
{
	DELETE_COLUMN, 
	DELETE_ROW, 
	INSERT_COLUMN, 
	INSERT_ROW,
	NONE
}
