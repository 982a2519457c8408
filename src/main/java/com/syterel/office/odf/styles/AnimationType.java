/*
 * Lists the animation kinds scroll, alternate and slide, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum AnimationType
{
	SCROLL, ALTERNATE, SLIDE, NONE
}
