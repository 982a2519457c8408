/*
 * Declares ten alignment constants: nine named positions and NONE.
 */
package com.syterel.office.odf.drawing;

public enum Alignment
{
	/**
	 * BOTTOM precedes BOTTOM_LEFT, so ordinals do not follow the top row's order.
	 */
	TOP_LEFT, TOP, TOP_RIGHT, LEFT, CENTER, RIGHT, BOTTOM, BOTTOM_LEFT, BOTTOM_RIGHT, NONE
}
