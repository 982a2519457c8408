/*
 * Lists the ways a frame or object can be anchored, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum AnchorType
{
	PAGE, FRAME, PARAGRAPH, CHAR, AS_CHAR, NONE
}
