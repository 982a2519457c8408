/*
 * Index scope values; ObjectIndexSource starts at NONE and then omits the attribute.
 */
package com.syterel.office.odf;

public enum IndexScope
{
	DOCUMENT, CHAPTER, NONE
}
