/*
 * Caption sequence formats that EnumUtil maps to and from text; null or unknown text gives NONE.
 */
package com.syterel.office.odf;

public enum CaptionSequenceFormat
{
	TEXT, CATEGORY_AND_VALUE, CAPTION, NONE
}
