/*
 * Lists the fixed and free caption angle types, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum CaptionAngleType
{
	FIXED, FREE, NONE
}
