/*
 * Four repetition constants: no repeat, repeat, stretch and NONE.
 */
package com.syterel.office.odf.styles;

public enum Repetition
{
	NO_REPEAT, REPEAT, STRETCH, NONE
}
