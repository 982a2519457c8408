/*
 * Column separator line styles: solid, dotted, dashed, dot-dashed, or NONE.
 */
package com.syterel.office.odf.styles;

public enum ColumnSeparatorLineStyle
{
	SOLID, DOTTED, DASHED, DOT_DASHED, NONE
}
