/*
 * Bounding-cube, solid and wire-frame rendering constants, then a NONE constant.
 */
package com.syterel.office.vml;

public enum ExtrusionRenderingType
{
	BOUNDING_CUBE,
	SOLID,
	WIRE_FRAME,
	NONE
}
