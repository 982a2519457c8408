/*
 * Lists the horizontal text alignment choices, including justify variants, plus NONE.
 */
package com.syterel.office.vml;

public enum TextAlignment
{
	LEFT,
	RIGHT,
	CENTER,
	JUSTIFY,
	LETTER_JUSTIFY,
	STRETCH_JUSTIFY,
	NONE
}
