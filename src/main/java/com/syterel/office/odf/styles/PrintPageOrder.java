/*
 * Print page order constants, top to bottom or left to right, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum PrintPageOrder
{
	TOP_TO_BOTTOM, LEFT_TO_RIGHT, NONE
}
