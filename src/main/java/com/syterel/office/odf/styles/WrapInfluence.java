/*
 * Declares three wrap influence constants, with NONE as the last one.
 */
package com.syterel.office.odf.styles;

public enum WrapInfluence
{
	ITERATIVE, ONCE_CONCURRENT, ONCE_SUCCESSIVE, NONE
}
