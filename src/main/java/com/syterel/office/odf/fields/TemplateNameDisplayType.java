/*
 * Seven display choices for a template name, with NONE among them.
 */
package com.syterel.office.odf.fields;

public enum TemplateNameDisplayType
{
	FULL, PATH, NAME, NAME_AND_EXTENSION, AREA, TITLE, NONE
}
