/*
 * Nine anchor positions for a fill image, plus a final NONE.
 */
package com.syterel.office.odf.styles;

public enum FillImageReferencePosition
{
	TOP_LEFT, TOP, TOP_RIGHT, LEFT, CENTER, RIGHT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT, NONE
}
