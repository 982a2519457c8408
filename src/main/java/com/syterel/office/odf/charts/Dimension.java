/*
 * Three enum constants, X, Y and Z, naming a dimension.
 */
package com.syterel.office.odf.charts;

public enum Dimension
{
	X, Y, Z
}
