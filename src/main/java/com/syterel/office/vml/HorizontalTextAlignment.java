/*
 * Declares six horizontal text alignment constants, with NONE as the last.
 */
package com.syterel.office.vml;

public enum HorizontalTextAlignment
{
	LEFT,
	JUSTIFY,
	CENTER,
	RIGHT,
	DISTRIBUTED,
	NONE
}
