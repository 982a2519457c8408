/*
 * Three constants, CONTENT, ICON and NONE, where NONE is an ordinary value rather than null.
 */
package com.syterel.office.vml;

public enum OleDrawAspect
{
	CONTENT,
	ICON,
	NONE
}
