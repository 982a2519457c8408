/*
 * Lists the text spacing modes, with NONE as a further value.
 */
package com.syterel.office.vml;

public enum TextSpacingMode
{
	TIGHTENING,
	TRACKING,
	NONE
}
