/*
 * Lists the directions an animation can move in, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum AnimationDirection
{
	LEFT, RIGHT, UP, DOWN, NONE
}
