/*
 * Weights NORMAL and BOLD, nine numeric weights, and a final NONE.
 */
package com.syterel.office.odf.styles;

public enum FontWeight
{
	NORMAL, BOLD, WEIGHT_100, WEIGHT_200, WEIGHT_300, WEIGHT_400, WEIGHT_500, WEIGHT_600, WEIGHT_700,
	WEIGHT_800, WEIGHT_900, NONE
}
