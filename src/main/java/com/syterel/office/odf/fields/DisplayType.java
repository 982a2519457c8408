/*
 * Expression treats NONE as no display attribute and does not write it.
 */
package com.syterel.office.odf.fields;

public enum DisplayType
{
	VALUE, FORMULA, NONE
}
