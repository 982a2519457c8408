/*
 * Alignment of the legend; NONE makes Legend omit the legend-align attribute.
 */
package com.syterel.office.odf.charts;

public enum LegendAlign {
	START,
	CENTER,
	END,
	NONE
}
