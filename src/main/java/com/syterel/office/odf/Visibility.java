/*
 * Defines an enum with exactly four constants: COLLAPSE, FILTER, VISIBLE and NONE.
 */
package com.syterel.office.odf;

public enum Visibility
{
	COLLAPSE, FILTER, VISIBLE, NONE
}
