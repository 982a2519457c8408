/*
 * Short or long display format; Era treats NONE as no number:style attribute.
 */
package com.syterel.office.odf.styles;

public enum DisplayFormat
{
	SHORT, LONG, NONE
}
