/*
 * Legend placement; Legend defaults to START and always writes this value.
 */
package com.syterel.office.odf.charts;

public enum LegendPosition {
	START,
	END,
	TOP,
	BOTTOM,
	TOP_START,
	BOTTOM_START,
	TOP_END,
	BOTTOM_END
}
