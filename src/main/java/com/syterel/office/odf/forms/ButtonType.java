/*
 * Declares five button kinds: SUBMIT, RESET, PUSH and URL, plus a NONE constant.
 */
package com.syterel.office.odf.forms;

public enum ButtonType
{
	SUBMIT, RESET, PUSH, URL, NONE
}
