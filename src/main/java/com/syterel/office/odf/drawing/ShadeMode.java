/*
 * Five shade modes as a plain enum, with NONE listed last.
 */
package com.syterel.office.odf.drawing;

public enum ShadeMode
{
	FLAT, PHONG, GOURAUD, DRAFT, NONE
}
