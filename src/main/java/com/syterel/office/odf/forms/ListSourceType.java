/*
 * Enumerates seven list source kinds, TABLE through TABLE_FIELDS, plus NONE.
 */
package com.syterel.office.odf.forms;

public enum ListSourceType
{
	TABLE, QUERY, SQL, SQL_PASS_THROUGH, VALUE_LIST, TABLE_FIELDS, NONE
}
