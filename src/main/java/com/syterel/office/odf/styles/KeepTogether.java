/*
 * Keep-together settings, automatic or always, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum KeepTogether
{
	AUTO, ALWAYS, NONE
}
