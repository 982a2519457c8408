/*
 * List level positioning modes, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum ListLevelPositionAndSpaceMode
{
	LABEL_ALIGNMENT, LABEL_WIDTH_AND_POSITION, NONE
}
