/*
 * Font style choices: normal, italic, oblique, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum FontStyleType
{
	NORMAL, ITALIC, OBLIQUE, NONE
}
