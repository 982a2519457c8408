/*
 * Lists the vertical text alignments, with NONE as a further value.
 */
package com.syterel.office.vml;

public enum VerticalTextAlignment
{
	TOP,
	JUSTIFY,
	CENTER,
	BOTTOM,
	DISTRIBUTED,
	NONE
}
