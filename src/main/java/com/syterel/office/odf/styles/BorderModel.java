/*
 * Lists the collapsing and separating table border models, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum BorderModel
{
	COLLAPSING, SEPARATING, NONE
}
