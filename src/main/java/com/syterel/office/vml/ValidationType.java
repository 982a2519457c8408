/*
 * Lists the kinds of validation, with NONE as a further value.
 */
package com.syterel.office.vml;

public enum ValidationType
{
	TEXT,
	INTEGER,
	NUMBER,
	REFERENCE,
	FORMULA,
	NONE
}
