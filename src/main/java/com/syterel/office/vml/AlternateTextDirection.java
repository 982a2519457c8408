/*
 * Holds just two constants, CONTEXT and NONE, with NONE declared last.
 */
package com.syterel.office.vml;

public enum AlternateTextDirection
{
	CONTEXT,
	NONE
}
