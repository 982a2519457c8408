/*
 * Three named text-path scale choices, including NONE beside the other two.
 */
package com.syterel.office.odf.drawing;

public enum TextPathScale
{
	PATH, SHAPE, NONE
}
