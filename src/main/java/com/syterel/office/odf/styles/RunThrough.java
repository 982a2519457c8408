/*
 * Run-through constants, foreground or background, with a NONE value as third.
 */
package com.syterel.office.odf.styles;

public enum RunThrough
{
	FOREGROUND, BACKGROUND, NONE
}
