/*
 * Four constants covering bitmap, enhanced metafile and other image kinds, plus NONE.
 */
package com.syterel.office.vml;

public enum OleLinkType
{
	BITMAP_IMAGE,
	ENHANCED_METAFILE_IMAGE,
	OTHER_IMAGE,
	NONE
}
