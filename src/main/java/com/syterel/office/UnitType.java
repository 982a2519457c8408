package com.syterel.office;

/**
 * The unit of a {@link Unit} value.
 */
public enum UnitType {
	PIXEL,
	POINT,
	INCH,
	PERCENTAGE,
	MILLIMETER,
	CENTIMETER,
	EM,
	EX,
	PICA,
	ENGLISH_METRIC_UNIT
}
