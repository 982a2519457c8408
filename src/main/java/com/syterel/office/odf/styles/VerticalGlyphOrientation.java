/*
 * Declares vertical glyph orientation constants AUTO and DISABLE, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum VerticalGlyphOrientation
{
	AUTO, DISABLE, NONE
}
