/*
 * Lists ten chart kinds as enum constants, AREA through SURFACE.
 */
package com.syterel.office.odf.charts;

public enum ChartType
{
	AREA, BAR, CIRCLE, GANTT, LINE, RADAR, RING, SCATTER, STOCK, SURFACE
}
