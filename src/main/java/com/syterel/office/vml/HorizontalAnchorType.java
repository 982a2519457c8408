/*
 * Declares five horizontal anchor constants, with NONE as the last.
 */
package com.syterel.office.vml;

public enum HorizontalAnchorType
{
	CHARACTER,
	MARGIN,
	PAGE,
	TEXT,
	NONE
}
