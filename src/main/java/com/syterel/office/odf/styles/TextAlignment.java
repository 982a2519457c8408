/*
 * Lists the alignment values a style can carry, with NONE and NOT_SET as separate constants.
 */
package com.syterel.office.odf.styles;

public enum TextAlignment{
	START,
	END,
	LEFT,
	RIGHT,
	CENTER,
	JUSTIFY,
	NONE,
	NOT_SET
}
