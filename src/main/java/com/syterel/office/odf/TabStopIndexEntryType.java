/*
 * Three constants with no fields or methods: LEFT, RIGHT and NONE.
 */
package com.syterel.office.odf;

public enum TabStopIndexEntryType
{
	LEFT, RIGHT, NONE
}
