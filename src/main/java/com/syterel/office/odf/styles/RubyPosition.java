/*
 * Ruby position constants, above or below, with NONE as a third value.
 */
package com.syterel.office.odf.styles;

public enum RubyPosition
{
	ABOVE, BELOW, NONE
}
