/*
 * Tab stop alignments; TabStop writes no style:type attribute for NONE.
 */
package com.syterel.office.odf.styles;

public enum TabStopType
{
	LEFT, CENTER, RIGHT, CHAR, NONE
}
