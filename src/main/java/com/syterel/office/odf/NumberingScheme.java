/*
 * Numbering scheme values: document, chapter, page, or NONE.
 */
package com.syterel.office.odf;

public enum NumberingScheme
{
	DOCUMENT, CHAPTER, PAGE, NONE
}
