/*
 * Rotation alignment constants, bottom, top or center, plus a NONE value.
 */
package com.syterel.office.odf.styles;

public enum RotationAlignment
{
	BOTTOM, TOP, CENTER, NONE
}
