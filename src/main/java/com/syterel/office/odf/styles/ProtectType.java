/*
 * Seven combinations of content, position and size protection, plus NONE.
 */
package com.syterel.office.odf.styles;

public enum ProtectType
{
	CONTENT_POSITION_SIZE, CONTENT_POSITION, CONTENT_SIZE, POSITION_SIZE, CONTENT, POSITION, SIZE, NONE
}
