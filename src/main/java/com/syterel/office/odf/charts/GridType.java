/*
 * Two grid kinds: MAJOR, which Grid uses by default, and MINOR.
 */
package com.syterel.office.odf.charts;

public enum GridType
{
	MAJOR, MINOR
}
