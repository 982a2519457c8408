/*
 * Four named text-path modes, including NONE beside the other three.
 */
package com.syterel.office.odf.drawing;

public enum TextPathMode
{
	NORMAL, PATH, SHAPE, NONE
}
