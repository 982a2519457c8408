/*
 * Lists the visibility states, with NONE as a further value.
 */
package com.syterel.office.vml;

public enum Visibility
{
	HIDDEN,
	INHERIT,
	VISIBLE,
	NONE
}
