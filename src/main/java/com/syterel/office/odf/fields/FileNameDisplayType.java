/*
 * Five display constants; their declaration order fixes each constant's ordinal.
 */
package com.syterel.office.odf.fields;

public enum FileNameDisplayType
{
	FULL, PATH, NAME, NAME_AND_EXTENSION, NONE
}
