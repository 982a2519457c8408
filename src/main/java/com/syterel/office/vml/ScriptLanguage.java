/*
 * Four script language choices, including OTHER, plus a NONE constant.
 */
package com.syterel.office.vml;

public enum ScriptLanguage
{
	JAVA,
	VISUAL_BASIC,
	ASP,
	OTHER,
	NONE
}
