/*
 * Declares six constants naming connection command kinds, with no fields or behavior of their own.
 */
package com.syterel.office.spreadsheet.connections;

public enum CommandType 
{
	CUBE_NAME,
	SQL_STATEMENT,
	TABLE_NAME,
	DEFAULT,
	LIST_DATA_PROVIDER,
	NONE
}
