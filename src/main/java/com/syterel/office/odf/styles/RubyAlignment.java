/*
 * Ruby alignment constants, five placements plus a trailing NONE value.
 */
package com.syterel.office.odf.styles;

public enum RubyAlignment
{
	LEFT, CENTER, RIGHT, DISTRIBUTE_LETTER, DISTRIBUTE_SPACE, NONE
}
