/*
 * Parallel and perspective extrusion constants, with NONE declared last.
 */
package com.syterel.office.vml;

public enum ExtrusionType
{
	PARALLEL,
	PERSPECTIVE,
	NONE
}
