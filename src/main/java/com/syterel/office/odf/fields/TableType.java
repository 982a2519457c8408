/*
 * NextRow uses NONE when text:table-type is absent or empty.
 */
package com.syterel.office.odf.fields;

public enum TableType
{
	TABLE, QUERY, COMMAND, NONE
}
