/*
 * Five bitmap, metafile and picture format constants, followed by a NONE constant.
 */
package com.syterel.office.vml;

public enum ClipboardFormatType
{
	BITMAP,
	ENHANCED_METAFILE,
	WINDOWS_METAFILE,
	PRINTER_PICTURE,
	SCREEN_PICTURE,
	NONE
}
