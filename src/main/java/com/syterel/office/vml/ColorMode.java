/*
 * Three constants: AUTO and CUSTOM, with NONE declared last.
 */
package com.syterel.office.vml;

public enum ColorMode
{
	AUTO,
	CUSTOM,
	NONE
}
