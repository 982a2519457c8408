/*
 * Lists what a vertical position is measured from, plus NONE.
 */
package com.syterel.office.vml;

public enum VerticalAnchorType
{
	LINE,
	MARGIN,
	PAGE,
	TEXT,
	NONE
}
