/*
 * How the legend box grows; CUSTOM also writes the aspect ratio, and NONE omits the attribute.
 */
package com.syterel.office.odf.charts;

public enum LegendExpansion {
	WIDE,
	HIGH,
	BALANCED,
	CUSTOM,
	NONE
}
