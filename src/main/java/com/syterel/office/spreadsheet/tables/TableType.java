/*
 * Defines a fixed set of four table kinds, including an explicit NONE constant.
 */
package com.syterel.office.spreadsheet.tables;

public enum TableType {
	
	QUERY_TABLE,
	WORKSHEET,
	XML,
	NONE;

}
