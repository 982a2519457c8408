/*
 * Shadow visibility constants, visible or hidden, plus NONE as a third value.
 */
package com.syterel.office.odf.styles;

public enum ShadowVisibility
{
	VISIBLE, HIDDEN, NONE
}
