/*
 * Three projection choices as a plain enum: parallel, perspective or none.
 */
package com.syterel.office.odf.drawing;

public enum Projection
{
	PARALLEL, PERSPECTIVE, NONE
}
