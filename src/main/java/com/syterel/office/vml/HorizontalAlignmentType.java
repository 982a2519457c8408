/*
 * Declares four horizontal alignment constants, with NONE as the last.
 */
package com.syterel.office.vml;

public enum HorizontalAlignmentType
{
	CENTER,
	LEFT,
	RIGHT,
	NONE
}
