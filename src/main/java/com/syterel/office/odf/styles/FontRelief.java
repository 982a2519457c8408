/*
 * Relief choices, embossed or engraved, plus a final NONE constant.
 */
package com.syterel.office.odf.styles;

public enum FontRelief
{
	EMBOSSED, ENGRAVED, NONE
}
