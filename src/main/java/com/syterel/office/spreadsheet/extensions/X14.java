/*
 * Namespace constants for the x14 and xm schemas; the private constructor prevents instances.
 */
package com.syterel.office.spreadsheet.extensions;

class X14 {

	static final String NAMESPACE = "http://schemas.microsoft.com/office/spreadsheetml/2009/9/main";
	static final String XM_NAMESPACE = "http://schemas.microsoft.com/office/excel/2006/main";

	private X14() {
	}

}
