/*
 * Declares eight wrap type constants, the final one being NONE.
 */
package com.syterel.office.odf.styles;

public enum WrapType
{
	LEFT, RIGHT, PARALLEL, DYNAMIC, RUN_THROUGH, BIGGEST, NO_WRAP, NONE
}
