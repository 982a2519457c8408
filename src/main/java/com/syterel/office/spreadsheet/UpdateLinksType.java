/*
 * Four constants name link update settings; NONE is distinct from NEVER.
 */
package com.syterel.office.spreadsheet;

public enum UpdateLinksType
{
	ALWAYS,
	NEVER,
	USER_SET,
	NONE;
}
