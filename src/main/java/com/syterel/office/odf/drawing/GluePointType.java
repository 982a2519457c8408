/*
 * Enumerates three glue point kinds: segments, rectangle, or none.
 */
package com.syterel.office.odf.drawing;

public enum GluePointType
{
	SEGMENTS, RECTANGLE, NONE
}
