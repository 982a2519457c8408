/*
 * Ways a reference is shown; Reference treats NONE as no attribute.
 */
package com.syterel.office.odf;

public enum ReferenceFormat
{
	PAGE, CHAPTER, DIRECTION, TEXT, NONE
}
