/*
 * Six shadow kinds plus NONE, declared as a plain enum.
 */
package com.syterel.office.vml;

public enum ShadowType
{
	SINGLE,
	DOUBLE,
	PERSPECTIVE,
	SHARE_RELATIVE,
	DRAWING_RELATIVE,
	EMBOSS,
	NONE
}
